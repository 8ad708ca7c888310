/*
 * Builds the bananas game screen: a rounded text box showing the current exercise, laid over a
 * surface drawn by Playground, above a ButtonPanel. The exercise sits in a companion Notifier
 * shared by every page instance, so the text view and the panel both follow it. A new exercise is
 * made only when the menu settings prefix differs from the one last seen.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.events.Notifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.menu.MenuView

class BananasPage(context: MainActivity) : Page(context) {

    override val headerIcon = R.drawable.menu
    override val headerText = R.string.bananas_header

    /**
     * Playground is switched off before leaving for the menu, and edit switches it back on when
     * the page is built again.
     */
    override fun onMenuClicked() {
        Playground.setActive(false)
        super.onMenuClicked()
    }

    override fun edit(target: FrameLayoutBuilder) {
        Playground.setActive(true)

        // start a new game whenever the menu settings have changed
        val config = MenuView.settingsPrefix
        // Because currentConfiguration lives in the companion object, rebuilding the page with
        // unchanged settings keeps the running exercise.
        if (currentConfiguration != config) {
            currentConfiguration = config
            initGame()
        }

        target.addLinearLayout {
            setOrientationVertical()
            setSizeMatchParent()

            addFrameLayout {
                // Weight 1 gives this frame the height left over after the button panel below it.
                setLayoutWeight(1f)

                addRelativeLayout {
                    setSizeMatchParent()
                    setGravityCenter()

                    addTextView {
                        setPaddingsDP(20, 0)
                        add(TextFormat(50))
                        addReceiver(exercise) { setText(it.toString()) }

                        setBackgroundGradient {
                            setCornerRadius(25)
                            setColorId(R.color.white80)
                        }
                    }
                }

                addSurfaceView {
                    setSizeMatchParent()
                    setSurface(Playground)
                }
            }

            add(ButtonPanel(this@BananasPage))
        }
    }

    private fun initGame() {
        // Setting the shared Notifier, rather than replacing it, lets the receivers already
        // attached to it pick up the new exercise.
        exercise.set(Exercise())
    }

    companion object {
        var exercise = Notifier(Exercise())

        var currentConfiguration = ""
    }
}
