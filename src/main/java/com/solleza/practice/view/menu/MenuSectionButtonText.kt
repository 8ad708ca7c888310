/*
 * Adds a centred label in size 24 text, read from a string resource id, to a menu section button
 * row.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.practice.view.common.TextFormat

class MenuSectionButtonText(val textId: Int): LinearLayoutBuilder.Editor
{
    override fun edit(target: LinearLayoutBuilder)
    {
        target.addTextView()
        {
            add(TextFormat(24))
            setGravityCenter()
            setTextId(textId)
            setMarginsDP(10,2,10,5)
        }
    }
}
