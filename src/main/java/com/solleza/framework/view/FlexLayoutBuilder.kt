/*
 * Wraps a FlexboxLayout for adding children; setWrapOn lets items flow onto further lines.
 */
package com.solleza.framework.view

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

class FlexLayoutBuilder(override val view: FlexboxLayout) : ViewGroupBuilder(view) {

    fun setWrapOn() {
        view.flexWrap = FlexWrap.WRAP
    }
}
