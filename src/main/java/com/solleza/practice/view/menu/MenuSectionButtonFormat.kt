/*
 * Lays out a menu section button as a full-width horizontal row, with 5 dp margins on each side
 * and children centred vertically.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.LinearLayoutBuilder

class MenuSectionButtonFormat: LinearLayoutBuilder.Editor
{
    override fun edit(target: LinearLayoutBuilder)
    {
        target.setOrientationHorizontal()
        target.setWidthMatchParent()
        target.setMarginsDP(5,5,5,5)
        target.setGravityCenterVertical()
    }
}
