/*
 * Tests the card puzzle by dragging tray cards onto board gaps with touch events dispatched to the
 * surface view, then running frames so the cards settle. Filling every gap with its matching card
 * empties the tray and sets the Solved message. It also raises the score to 1 and adds three
 * solved tasks, and "next" deals a new three-card tray. A mismatched card returns to its own x
 * position in the tray. For each puzzle kind chosen from the menu, the gap in each row falls in
 * that kind's allowed columns, and the tray holds exactly the gap texts.
 */
package com.solleza.practice.view.games

import android.view.MotionEvent
import com.solleza.framework.App
import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.view.games.puzzle.Names
import com.solleza.practice.view.games.puzzle.Playground
import com.solleza.practice.view.games.puzzle.PuzzlePage
import com.solleza.practice.view.games.puzzle.Symbol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.max

class PuzzleTest : AppTest() {

    private fun open(): Playground {
        // Clearing the static playground before opening ensures the instance read afterwards was
        // created by this opening.
        PuzzlePage.playground = null
        start()
        click(image(R.drawable.menu))
        click(image(R.drawable.game_cards))
        return playground()
    }

    private fun playground() = PuzzlePage.playground!!.apply {
        val view = surfaceView(views())
        // Sizes the playground to the real view so world coordinates line up with the pixels used
        // for touches.
        onSurfaceChanged(null, view.width, view.height)
    }

    /** Drags a card by touch onto a symbol of the board, then lets it settle. */
    private fun Playground.drag(card: Symbol, target: Symbol) {
        val view = surfaceView(views())
        // The visible world height is ratio, but never less than minRatio.
        val height = max(ratio, minRatio)
        // World x is scaled by ratio/height and shifted by half the width, and world y is flipped
        // about the middle. For example, (0, 0) lands at the centre of the view.
        fun touch(action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            (x * ratio / height + 0.5f) * view.width, (0.5f - y / height) * view.height, 0))
        touch(MotionEvent.ACTION_DOWN, card.x, card.y)
        touch(MotionEvent.ACTION_MOVE, target.x, target.y)
        touch(MotionEvent.ACTION_UP, target.x, target.y)
        // 1000 ms runs 62 frames of 16 ms.
        frames(1000)
    }

    @Test
    fun filledBoardIsSolved_andNextDealsNewBoard() {
        val playground = open()
        assertTrue(Symbol.showMoveHint.get() && image(R.drawable.move).isShown)
        val solved = activity.db.getCurrentScore().solved
        // Each gap gets the first tray card with the same text, so duplicate texts still find a
        // card.
        playground.gaps.forEach { gap -> playground.drag(playground.tray.first { it.text == gap.text }, gap) }
        assertTrue(playground.tray.isEmpty())
        assertEquals(Names.Solved, PuzzlePage.message.get())
        assertTrue(text("Glückwunsch").isShown)
        assertEquals(1, PuzzlePage.score.get())
        image(R.drawable.medail_bronze)
        // Three gaps were filled, so three solved tasks are added.
        assertEquals(solved + 3, activity.db.getCurrentScore().solved)

        click(image(R.drawable.next_button))
        assertEquals(Names.Playing, PuzzlePage.message.get())
        assertEquals(3, playground.tray.size)
    }

    @Test
    fun wrongCardReturnsToTray() {
        val playground = open()
        // Deals again until some tray card differs from the first gap, so a wrong drop is
        // possible.
        while (playground.tray.all { it.text == playground.gaps[0].text }) playground.startNewGame()
        val card = playground.tray.first { it.text != playground.gaps[0].text }
        val home = card.x
        playground.drag(card, playground.gaps[0])
        assertTrue(card in playground.tray && !Symbol.showMoveHint.get())
        assertEquals(home, card.x, 0.001f)
        assertEquals(Names.Playing, PuzzlePage.message.get())
    }

    @Test
    fun eachKindTakesItsSymbols() {
        open()
        // Maps each puzzle kind to the column indices its gaps may occupy in a row.
        mapOf(R.string.puzzle_type_numbers to setOf(0, 2), R.string.puzzle_type_operators to setOf(1),
            R.string.puzzle_type_mixer to setOf(0, 1, 2), R.string.puzzle_type_solving to setOf(4)).forEach { (kind, columns) ->
            click(image(R.drawable.menu))
            // Picks the kind in the menu and closes it before reading the playground again.
            click(App.getString(kind))
            click(image(R.drawable.close))
            val playground = playground()
            playground.rows.forEachIndexed { row, symbols -> assertTrue(symbols.indexOf(playground.gaps[row]) in columns) }
            // Sorting both lists checks that the tray holds exactly the gap texts, with
            // duplicates, in any order.
            assertEquals(playground.gaps.map { it.text }.sorted(), playground.tray.map { it.text }.sorted())
        }
    }
}
