/*
 * Builds the awards screen as a scrolling vertical list of rows, each pairing an award icon and
 * label with a checkbox that mirrors a stored boolean preference. edit lays out the container and
 * calls addAward once per award, and addAward builds one row.
 */
package com.solleza.practice.view.menu.awards

import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat

/**
 * Page whose header is the awards string and whose body is built by edit.
 */
class AwardsPage(context: MainActivity, parent: Page)
    : Page(context, parent) {

    companion object {
        var daysCount = 0
        var quoteStart = 0.0
        var quoteEnd = 0.0
    }

    override val headerText = R.string.awards

    /**
     * Wraps the list in a scroll view so every row stays reachable when they do not fit on screen.
     */
    override fun edit(target: FrameLayoutBuilder) {
        target.addScrollView {
            addLinearLayout {
                setOrientationVertical()
                setSizeMatchParent()
                setPaddingsDP(10, 10, 10, 30)

                // Rows appear top to bottom in this call order, and each row reads only its own
                // preference.
                addAward(R.drawable.award_bee, R.string.award_bee,  Preferences.awardBee)
                addAward(R.drawable.award_ant, R.string.award_ant,  Preferences.awardAnt)
                addAward(R.drawable.award_owl, R.string.award_owl,  Preferences.awardOwl)
                addAward(R.drawable.award_fox, R.string.award_fox,  Preferences.awardFox)
                addAward(R.drawable.award_raven, R.string.award_raven,  Preferences.awardRaven)
                addAward(R.drawable.award_turtle, R.string.award_turtle,  Preferences.awardTurtle)
            }
        }
    }

    /**
     * Written as an extension on LinearLayoutBuilder so it can be called inside the
     * addLinearLayout block. pref falls back to awardOwl when omitted, though every call here
     * passes one.
     */
    fun LinearLayoutBuilder.addAward(
        icon: Int,
        text: Int,
        pref: BooleanPreference = Preferences.awardOwl) {

        addLinearLayout {
            setOrientationHorizontal()
            setGravityCenterVertical()
            setWidthMatchParent()
            setBackgroundGradient {
                setCornerRadius(10)
                setColorId(R.color.white80)
            }
            setMarginsDP(0, 0, 0, 10)

            addImageView {
                setSizeDP(60)
                setDrawableId(icon)
                setMarginsDP(0, 0, 10, 0)
            }

            addTextView {
                setTextId(text)
                // Weight 1 lets the label take the width left over between the 60dp icon and the
                // 40dp checkbox.
                setLayoutWeight(1f)
                add(TextFormat(20))
                setPaddingsDP(5, 5)
                setGravityLeft()
            }

            addCheckbox {
                setSizeDP(40)
                // The preference is read once, when the row is built, so a later change shows only
                // after the page is built again.
                setChecked(pref.get())
                // consumes every touch so the award state is display-only
                setOnTouchListener { v, event -> true  }
            }
        }
    }
}
