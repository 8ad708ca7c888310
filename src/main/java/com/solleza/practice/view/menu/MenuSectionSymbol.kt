/*
 * Adds an image to a menu section row, using the drawable id and dp size given by the caller.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.LinearLayoutBuilder

class MenuSectionSymbol(val id: Int, val size: Int): LinearLayoutBuilder.Editor
{
    override fun edit(target: LinearLayoutBuilder)
    {
        target.addImageView()
        {
            setMarginsDP(10, 0,0,0)
            setSizeDP(size)
            setDrawableId(id)
        }
    }
}
