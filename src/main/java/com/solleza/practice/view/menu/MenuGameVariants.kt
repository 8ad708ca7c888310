/*
 * Builds the menu section that picks a game. It shows a header and a scrolling, wrapping row of
 * five image buttons. Each button stores its own variant number in Preferences.gameVariant and
 * replaces the parent context's content with the matching game page. Each button also registers a
 * receiver on gameVariant that restyles it through formatButton, so the button whose number is
 * stored appears pressed.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.framework.view.ViewBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.games.bananas.BananasPage
import com.solleza.practice.view.games.exercises.GamePage
import com.solleza.practice.view.games.memo.MemoPage
import com.solleza.practice.view.games.puzzle.PuzzlePage
import com.solleza.practice.view.games.race.RacePage
import com.solleza.practice.view.games.race.RacePlayground

/**
 * The parent is used only for its context, whose content holder receives the page that a button
 * opens.
 */
class MenuGameVariants(val parent: MenuView) : LinearLayoutBuilder.Editor {

    /**
     * The variant numbers do not follow the on-screen order (0, 3, 4, 1, 2). A new button needs an
     * unused number, and that same number must appear in its click handler, its set call and its
     * formatButton call.
     */
    override fun edit(target: LinearLayoutBuilder) {
        target.add(MenuSectionHeader(R.string.game_variant))
        target.addHorizontalScrollView {
            addFlexLayout {
                setWrapOn()
                setMarginsDP(5, 5, 5, 5)

                addImageView {
                    setSizeDP(80)
                    setDrawableId(R.drawable.task_list)
                    setOnClickListener {
                        // The variant is saved before the page is swapped, so the stored
                        // preference matches the page being opened.
                        Preferences.gameVariant.set(0)
                        parent.context.content.set(GamePage(parent.context))
                    }
                    // This block is tied to gameVariant and passes this button's own number, 0, so
                    // formatButton can compare it with the stored value.
                    addReceiver(Preferences.gameVariant) {
                        formatButton(this, 0)
                    }
                }
                addImageView {
                    setSizeDP(80)
                    setPaddingsDP(5, 5)
                    setDrawableId(R.drawable.game_cards)
                    setOnClickListener {
                        Preferences.gameVariant.set(3)
                        parent.context.content.set(PuzzlePage(parent.context))
                    }
                    addReceiver(Preferences.gameVariant) {
                        formatButton(this, 3)
                    }
                }
                addImageView {
                    setSizeDP(80)
                    setDrawableId(R.drawable.memo)
                    setOnClickListener {
                        Preferences.gameVariant.set(4)
                        parent.context.content.set(MemoPage(parent.context))
                    }
                    addReceiver(Preferences.gameVariant) {
                        formatButton(this, 4)
                    }
                }
                addImageView {
                    setSizeDP(80)
                    setDrawableId(R.drawable.ape)
                    setOnClickListener {
                        Preferences.gameVariant.set(1)
                        parent.context.content.set(BananasPage(parent.context))
                    }
                    addReceiver(Preferences.gameVariant) {
                        formatButton(this, 1)
                    }
                }
                addImageView {
                    setSizeDP(80)
                    setDrawableId(R.drawable.turtles)
                    setOnClickListener {
                        // reset every turtle before a new race starts
                        RacePlayground.turtles.forEach {
                            it.score.set(0)
                            it.moveToStart()
                        }
                        // The turtles are reset first, so a race opened from this button always
                        // starts at the start line with zero scores.
                        Preferences.gameVariant.set(2)
                        parent.context.content.set(RacePage(parent.context))
                    }
                    addReceiver(Preferences.gameVariant) {
                        formatButton(this, 2)
                    }
                }
            }
        }
    }

    /**
     * Every button gets the same margins, 10 corner radius and 2-wide black stroke. Only the fill
     * color differs. For example, if gameVariant holds 2, the turtles button gets
     * button_pressed_light and the other four get white90B.
     */
    private fun formatButton(target: ViewBuilder, variant: Int) {
        target.setMarginsDP(0, 5, 10, 5)
        target.setBackgroundGradient {
            if(Preferences.gameVariant.contains(variant)) {
                setColorId(R.color.button_pressed_light)
            }
            else {
                setColorId(R.color.white90B)
            }
            setCornerRadius(10)
            setStroke(2, R.color.black)
        }
    }
}
