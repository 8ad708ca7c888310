/*
 * Builds the puzzle screen. A surface view draws a shared Playground, three medal images track
 * today's score, a move hint can appear, a congratulations panel shows when the message notifier
 * reports Solved, and a button starts a new game. The Playground and its configuration string live
 * in the companion object, so they outlast any single page instance. edit first resets the score
 * to zero when the stored date lacks today's formatted date. It then rebuilds the Playground only
 * when none exists or the variant settings changed, and finally wires the views to their
 * notifiers.
 */
package com.solleza.practice.view.games.puzzle

import android.graphics.drawable.GradientDrawable
import android.util.StateSet
import com.solleza.framework.events.Notifier
import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.StringPreference
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.games.exercises.MedailView
import com.solleza.practice.view.menu.MenuView

class PuzzlePage(context: MainActivity) : Page(context) {

    companion object {
        /**
         * Shared by every PuzzlePage and null until the first edit; the non-null assertions in
         * edit rely on initGame having run before the views are built.
         */
        var playground: Playground? = null
        /**
         * Settings string the current playground was built for, compared with variantSettings() to
         * decide whether to keep or replace it.
         */
        var currentConfiguration = ""

        var date = StringPreference("puzzle-date", "")
        var score = IntPreference("puzzle-score", 0)
        var message = Notifier(Names.Playing)

        /**
         * Joins the prefix with the variant, marker and joker preferences, so a change in any of
         * the three gives a different string and therefore a fresh Playground on the next edit.
         */
        fun variantSettings() =
            MenuView.settingsPrefix +
            PuzzlePreferences.variant.get() +
            PuzzlePreferences.marker.get() +
            PuzzlePreferences.joker.get()
    }

    override val headerText = R.string.puzzle
    override val headerIcon = R.drawable.menu

    /**
     * Stores the settings before creating the Playground, so the next edit with unchanged
     * preferences finds a match and keeps this instance and its game state.
     */
    private fun initGame(currentSettings: String) {
        currentConfiguration = currentSettings
        playground = Playground(context)
    }

    override fun edit(target: FrameLayoutBuilder) {
        // Makes the score count per day: if the date stored yesterday does not contain today's
        // date, the score becomes 0 and all three medals show as empty.
        if(!date.contains(MedailView.formattedDate())) {
            date.set(MedailView.formattedDate())
            score.set(0)
        }

        val currentSettings = variantSettings()
        if(playground == null || currentConfiguration != currentSettings)
            initGame(currentSettings)

        target.addFrameLayout {
            // Marks the playground active only while this page is the current content, and
            // inactive when another page replaces it.
            addReceiver(context.content) {
                playground!!.setActive(it == this@PuzzlePage)
            }
            addSurfaceView {
                setSurface(playground!!)
            }

            addLinearLayout {
                setOrientationVertical()

                addLinearLayout {
                    addImageView {
                        setSizeDP(60)
                        // Each image has its own threshold: a score of 1 shows bronze only, 2 adds
                        // silver, and 3 or more shows all three medals.
                        addReceiver(score) {
                            setDrawableId(
                                when {
                                    it > 0 -> R.drawable.medail_bronze
                                    else -> R.drawable.medail_none
                                }
                            )
                        }
                    }
                    addImageView {
                        setSizeDP(60)
                        addReceiver(score) {
                            setDrawableId(
                                when {
                                    it > 1 -> R.drawable.medail_silver
                                    else -> R.drawable.medail_none
                                }
                            )
                        }
                    }
                    addImageView {
                        setSizeDP(60)
                        addReceiver(score) {
                            setDrawableId(
                                when {
                                    it > 2 -> R.drawable.medail_gold
                                    else -> R.drawable.medail_none
                                }
                            )
                        }
                    }
                }

                addFiller()

                addLinearLayout {
                    setOrientationHorizontal()
                    setGravityBottom()

                    addImageView {
                        setDrawableId(R.drawable.move)
                        setSizeDP(100)
                        setMarginsDP(5, 5, 5, 5)
                        // Starts hidden and stays that way until Symbol.showMoveHint emits true.
                        setVisibleGone()
                        addReceiver(Symbol.showMoveHint) {
                            when (it) {
                                true -> setVisibleTrue()
                                false -> setVisibleGone()
                            }
                        }
                    }

                    addLinearLayout {
                        setOrientationVertical()

                        // The smiley and congratulations text are hidden for every message except
                        // Solved.
                        addReceiver(message) {
                            setVisible(it == Names.Solved)
                        }

                        addTextView {
                            setPaddingsDP(5, 0)
                            add(TextFormat(35))
                            setText("\uD83D\uDE00")
                        }

                        addTextView {
                            setPaddingsDP(5, 0)
                            add(TextFormat(35))
                            setText("Glückwunsch")
                        }
                    }

                    addFiller()

                    addImageView {
                        setStateListBackground {
                            // The pressed entry must come before the wildcard because a state list
                            // uses the first matching entry, and WILD_CARD matches every state, so
                            // reversing the order would hide the pressed colour.
                            addState(intArrayOf(android.R.attr.state_pressed), GradientDrawable().apply {
                                cornerRadii = this@addImageView.getCornerRadii(this@addImageView.getPixelFromDP(10))
                                setColor(this@addImageView.getColorFromID(R.color.button_pressed))
                                setStroke(5, this@addImageView.getColorFromID(R.color.black))
                            })
                            addState(StateSet.WILD_CARD, GradientDrawable().apply {
                                cornerRadii = this@addImageView.getCornerRadii(this@addImageView.getPixelFromDP(10))
                                setColor(this@addImageView.getColorFromID(R.color.white90B))
                                setStroke(5, this@addImageView.getColorFromID(R.color.black))
                            })
                        }
                        setDrawableId(R.drawable.next_button)
                        setMarginsDP(5, 5, 5, 5)
                        setSizeDP(60)
                        setOnClickListener {
                            // Restarts on the existing playground without rechecking the settings;
                            // a settings change only takes effect through edit.
                            playground?.startNewGame()
                        }
                    }
                }
            }
        }
    }
}
