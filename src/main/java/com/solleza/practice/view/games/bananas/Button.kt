/*
 * Base class for one button in the bananas panel. Subclasses supply addContent and onClick, while
 * this class lays out the fixed-ratio frame, drops repeat clicks and draws the border and fill.
 * The marked Notifier drives the fill colour: each change rebuilds the background, which reads
 * getBackgroundColorId at that moment.
 */
package com.solleza.practice.view.games.bananas

import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.StateSet
import com.solleza.framework.events.Notifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R

open class Button(val parent: ButtonPanel) : LinearLayoutBuilder.Editor {

    val marked = Notifier(false)
    var clickable = true

    override fun edit(target: LinearLayoutBuilder) {
        target.addFixedRatioLayout(0.7f, 100) {
            setWidthDP(20)
            setMarginsDP(15, 15, 0, 0)
            setLayoutWeight(1f)

            addContent(this)

            setOnClickListener {
                if (clickable) {
                    onClick()

                    // ignore further clicks for half a second
                    clickable = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        clickable = true
                    }, 500)
                }
            }

            // The drawables capture their colour when built, so they must be rebuilt whenever
            // marked changes.
            addReceiver(marked) {
                updateBackground(this)
            }
        }
    }

    open fun addContent(target: FrameLayoutBuilder) {

    }

    open fun onClick() {

    }

    open fun updateBackground(target: FrameLayoutBuilder) {
        // A state list uses the first entry whose states match, so the pressed entry must come
        // before the wildcard, which matches every state.
        target.setStateListBackground {
            addState(
                intArrayOf(android.R.attr.state_pressed),
                GradientDrawable().apply {
                    this.cornerRadii = target.getCornerRadii(target.getPixelFromDP(10))
                    setStroke(
                        target.getPixelFromDP(2),
                        target.getColorFromID(R.color.black)
                    )
                    this.setColor(target.getColorFromID(R.color.button_pressed))
                })

            addState(
                StateSet.WILD_CARD,
                GradientDrawable().apply {
                    this.cornerRadii = target.getCornerRadii(target.getPixelFromDP(10))
                    setStroke(
                        target.getPixelFromDP(2),
                        target.getColorFromID(R.color.black)
                    )
                    this.setColor(target.getColorFromID(getBackgroundColorId()))
                })
        }
    }

    fun getBackgroundColorId(): Int {
        // Only the unpressed entry uses this colour; the pressed look stays the same whether or
        // not the button is marked.
        return if (marked.get()) R.color.help_active else R.color.white90B
    }
}
