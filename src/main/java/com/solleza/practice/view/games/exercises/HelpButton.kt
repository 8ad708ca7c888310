/*
 * Shows a help icon that is active only while a stored countdown is zero. Clicking it then has the
 * panel mark numbers and raises the countdown, so help stays inactive for the next few exercises.
 */
package com.solleza.practice.view.games.exercises

import com.solleza.framework.utils.IntPreference
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R

class HelpButton(parent: ButtonPanel) : Button(parent) {

    override fun addContent(target: FrameLayoutBuilder) {
        // each new exercise brings the next help one step closer
        target.addReceiver(GamePage.currentExercise){
            if(nextHelp.get() > 0) nextHelp.decrease()
        }
        target.addFrameLayout {
            addImageView{
                addReceiver(nextHelp) { c ->
                    setDrawableId(if (c == 0) R.drawable.icon_help else R.drawable.icon_help_inactive)
                }
                setPaddingsDP(10,10)
                setSizeMatchParent()
            }
        }
    }

    override fun onClick() {
        if (nextHelp.contains(0)) {
            parent.markNumbers()
            // From 0 this gives 3, so three exercise changes must count it back down before the
            // icon turns active again.
            nextHelp.increase(3)
        }
    }

    companion object {
        val nextHelp = IntPreference("next-help", 0)
    }
}
