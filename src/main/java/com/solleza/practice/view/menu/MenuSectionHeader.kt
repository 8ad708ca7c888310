/*
 * Builds a menu section header as a horizontal row: a 28 dp dot icon, then a title in size 24 text
 * read from a string resource, on a rounded white80 background.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.common.TextFormat

class MenuSectionHeader(val textId: Int): LinearLayoutBuilder.Editor
{
    override fun edit(target: LinearLayoutBuilder)
    {
        target.addLinearLayout()
        {
            setOrientationHorizontal()
            setGravityCenterVertical()
            setMarginsDP(5, 10, 5, 5)

            // The icon is added first, so it sits before the title in the horizontal row.
            addImageView()
            {
                setSizeDP(28)
                setMarginsDP(10,5,5,0)
                setDrawableId(R.drawable.dot)
            }

            addTextView()
            {
                add(TextFormat(24))
                setMarginsDP(5, 10, 5, 5)
                setTextId(textId)
            }

            // The gradient is set on this inner row, so it frames the icon and title together.
            setBackgroundGradient()
            {
                setCornerRadius(10)
                setColorId(R.color.white80)
            }
       }
    }
}
