/*
 * Wraps a RelativeLayout for adding children, with a setter that centres its content.
 */
package com.solleza.framework.view

import android.view.Gravity
import android.widget.RelativeLayout

class RelativeLayoutBuilder(override val view: RelativeLayout) : ViewGroupBuilder(view) {

    fun setGravityCenter() {
        view.gravity = Gravity.CENTER
    }
}
