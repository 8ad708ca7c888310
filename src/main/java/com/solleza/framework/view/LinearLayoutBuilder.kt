/*
 * Wraps a LinearLayout with setters for orientation and gravity; add passes the builder to an
 * Editor, so a separate piece of code can fill it.
 */
package com.solleza.framework.view

import android.view.Gravity
import android.widget.LinearLayout

open class LinearLayoutBuilder(override val view: LinearLayout) : ViewGroupBuilder(view) {

    interface Editor {
        fun edit(target: LinearLayoutBuilder)
    }

    fun add(editor: Editor) = editor.edit(this)

    fun setOrientationHorizontal() {
        view.orientation = LinearLayout.HORIZONTAL
    }

    fun setOrientationVertical() {
        view.orientation = LinearLayout.VERTICAL
    }

    /**
     * Each gravity setter replaces the whole gravity value, so a later call undoes an earlier one
     * rather than combining with it.
     */
    fun setGravityBottom() {
        view.gravity = Gravity.BOTTOM
    }

    fun setGravityCenterVertical() {
        view.gravity = Gravity.CENTER_VERTICAL
    }

    fun setGravityCenterHorizontal() {
        view.gravity = Gravity.CENTER_HORIZONTAL
    }
}
