/*
 * Base button for the exercise game, built as a fixed-ratio cell with layout weight 1. Subclasses
 * supply content through addContent and behaviour through onClick. The background is redrawn
 * whenever marked changes.
 */
package com.solleza.practice.view.games.exercises

import android.os.Handler
import android.os.Looper
import com.solleza.framework.events.Notifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import android.graphics.drawable.GradientDrawable
import android.util.StateSet

open class Button(val parent: ButtonPanel) : LinearLayoutBuilder.Editor {

  val marked = Notifier(false)
  /**
   * Set false right after onClick and set back to true 500 ms later.
   */
  var clickable = true

  override fun edit(target: LinearLayoutBuilder) {
    target.addFixedRatioLayout(0.7f, 100) {
      setWidthDP(20)
      setMarginsDP(15, 15, 0, 0)
      setLayoutWeight(1f)
      addContent(this)
      setOnClickListener {
        // ignore further clicks for half a second
        if (clickable) {
          onClick()
          clickable = false
          // Posted on the main looper so the reset runs on the UI thread.
          Handler(Looper.getMainLooper()).postDelayed({
            clickable = true
          }, 500)
        }
      }
      // Rebuilds the background drawable on each change of marked, so backgroundColorId is read
      // again each time.
      addReceiver(marked) { updateBackground(this) }
    }
  }

  open fun addContent(target: FrameLayoutBuilder) {
  }

  open fun updateBackground(target: FrameLayoutBuilder) {
    // A state list uses the first entry that matches, so the pressed state must come before the
    // wildcard fallback.
    target.setStateListBackground {
      addState(intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
        cornerRadii = target.getCornerRadii(target.getPixelFromDP(10))
        setStroke(target.getPixelFromDP(2), target.getColorFromID(R.color.black))
        this.setColor(target.getColorFromID(R.color.button_pressed))
      })
      addState(StateSet.WILD_CARD, GradientDrawable().apply {
        cornerRadii = target.getCornerRadii(target.getPixelFromDP(10))
        setStroke(target.getPixelFromDP(2), target.getColorFromID(R.color.black))
        setColor(target.getColorFromID(backgroundColorId))
      })
    }
  }

  open fun onClick() {}

  /**
   * help_active while marked, otherwise white90B.
   */
  val backgroundColorId: Int
    get() =
      if (marked.get()) R.color.help_active
      else R.color.white90B

}
