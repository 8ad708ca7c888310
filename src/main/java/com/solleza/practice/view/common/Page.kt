/*
 * A base screen that adds nothing to its frame by default and offers header and score-bar settings
 * for subclasses to override. Back and menu actions go through the parent page, or through the
 * activity when there is no parent.
 */
package com.solleza.practice.view.common

import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.menu.MenuView

open class Page(
        val context: MainActivity,
        val parent : Page? = null
) : FrameLayoutBuilder.Editor {
    override fun edit(target: FrameLayoutBuilder) {
    }

    open val headerIcon : Int
        get() = R.drawable.close

    open val headerText : Int
        get() = R.string.empty

    open val headerVisible : Boolean
        get() = true

    open val scoresVisible : Boolean
        get() = true

    /**
     * With a parent, the parent page is put back into the activity's content; a root page finishes
     * the activity instead.
     */
    open fun goBack() {
        if (parent != null) {
            context.content.set(parent)
        } else {
            context.finish()
        }
    }

    /**
     * A child page treats the menu button as back. A root page resets the menu scroll position to
     * the top and opens a menu whose parent is this page, so going back from the menu returns
     * here.
     */
    open fun onMenuClicked() {
        if (parent != null) {
            goBack()
        } else {
            MenuView.scrollPosition = 0
            context.content.set(MenuView(context, this))
        }
    }
}
