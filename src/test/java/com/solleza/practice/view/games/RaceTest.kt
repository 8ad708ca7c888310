package com.solleza.practice.view.games

import android.widget.TextView
import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.games.race.FAILED
import com.solleza.practice.view.games.race.RacePlayground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.math.abs

class RaceTest : AppTest() {
    private val turtle = RacePlayground.turtles[1]

    /**
     * Clicks a button of the lower player, whose bar comes last, without letting time pass.
     */
    private fun answer(right: Boolean) {
        val solution = turtle.exercise.get().solution.toString()
        click(views().filterIsInstance<TextView>().last {
            it.isShown && (it.text == solution) == right && it.text.toString().toIntOrNull() in turtle.buttons.get()
        }, 0)
    }

    @Test
    fun rightAnswerMovesOneSegment_wrongBlocks_lapAddsMedal() {
        start()
        click(image(R.drawable.menu))
        click(image(R.drawable.turtles))
        RacePlayground.onSurfaceChanged(null, 320, 400)

        answer(false)
        assertTrue(turtle.result.contains(FAILED))
        answer(true)
        assertEquals(12, turtle.segment)
        Thread.sleep(1100)
        idle(0)

        // Segment 13 runs left from x 0 to one step, a third of the radius.
        answer(true)
        RacePlayground.frames(1550)
        assertTrue(turtle.moving && turtle.xPos < 0f && turtle.xPos > -0.13f)
        RacePlayground.frames(200)
        assertEquals(-0.4f / 3, turtle.xPos, 0.01f)
        assertEquals(false, turtle.moving)

        val gold = Preferences.medailsGold.get()
        fun moves(count: Int) = repeat(count) {
            answer(true)
            RacePlayground.frames(1800)
        }
        moves(4)
        // On the left side (rotation 270) the front, +x of the turtle's image, points up.
        assertTrue(turtle.matrix[1] > 0f && abs(turtle.matrix[0]) < 0.001f)
        moves(15)
        assertEquals(12, turtle.segment)
        assertEquals(1, turtle.score.get())
        assertEquals(gold + 1, Preferences.medailsGold.get())

        // Each image of the medal bar shows its own lap's medal.
        turtle.medails[2] = R.drawable.medail_silver
        turtle.score.set(2)
        assertTrue(image(R.drawable.medail_gold).isShown && image(R.drawable.medail_silver).isShown)
    }
}
