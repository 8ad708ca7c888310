/*
 * Wraps a CheckBox or RadioButton to set its checked state and tint its button with a colour
 * resource resolved through the view's context.
 */
package com.solleza.framework.view

import android.content.res.ColorStateList
import android.widget.CompoundButton

/**
 * A checkbox or radio button.
 */
class CompoundButtonBuilder(override val view: CompoundButton) : ViewBuilder(view) {

    fun setChecked(checked: Boolean) {
        view.isChecked = checked
    }

    fun setColor(colorId: Int) {
        view.buttonTintList = ColorStateList.valueOf(getColorFromID(colorId))
    }
}
