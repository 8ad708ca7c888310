/*
 * Gives a menu section button a rounded background with a 2-width black stroke, whose fill colour
 * is set from a boolean preference passed in at construction.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.view.ViewBuilder
import com.solleza.math.practice.R

class MenuSectionButtonBackground(val pref: BooleanPreference): ViewBuilder.Editor
{
    override fun edit(target: ViewBuilder)
    {
        target.setBackgroundGradient()
        {
            setCornerRadius(10)
            setStroke(2, R.color.black)

            // Background color follows the preference state
            target.addReceiver(pref)
            {
                // A true value selects the pressed colour; false selects the white90B default.
                show -> setColorId(if(show) R.color.button_pressed else R.color.white90B )
            }
        }
    }
}
