package com.solleza.framework.view

import android.widget.FrameLayout

open class FrameLayoutBuilder(override val view: FrameLayout) : ViewGroupBuilder(view) {

    interface Editor {
        fun edit(target: FrameLayoutBuilder)
    }

    /**
     * Releases the receivers of the old content, builds the new one and fades it in.
     */
    fun replaceWithFade(editor: Editor) {
        for (i in 0 until view.childCount) Receivers.release(view.getChildAt(i))
        view.removeAllViews()
        view.background = null
        editor.edit(this)
        view.alpha = 0f
        view.animate().alpha(1f).duration = 300
    }
}
