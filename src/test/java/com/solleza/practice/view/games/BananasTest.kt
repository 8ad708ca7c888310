/*
 * Drives the ape game through the main menu and runs its surface with simulated 16 ms frames. The
 * test checks that the ape's x position changes over time and that a right answer raises apesScore
 * by one. A wrong answer resets the score to 0. Either answer adds one component to the playground
 * tree, and that component is gone again after 3000 ms (right) or 10000 ms (wrong).
 */
package com.solleza.practice.view.games

import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.view.games.bananas.Ape
import com.solleza.practice.view.games.bananas.BananasPage
import com.solleza.practice.view.games.bananas.Playground
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class BananasTest : AppTest() {

    /**
     * Compares each shown text after the surface with the solution and matches that result against
     * right, so the same filter picks a correct or an incorrect button.
     */
    private fun answer(right: Boolean) {
        val solution = BananasPage.exercise.get().solution.toString()
        click(textsAfterSurface(views()).first { (it.text == solution) == right })
    }

    @Test
    fun rightAnswerThrowsBananaAndFeedsApe_wrongResets() {
        start()
        click(image(R.drawable.menu))
        click(image(R.drawable.ape))
        // Sizes the playground to 320 by 480 before any frames run; the GL argument is left null.
        Playground.onSurfaceChanged(null, 320, 480)
        val swing = Ape.xPos
        Playground.frames(500)
        assertNotEquals(swing, Ape.xPos)

        // count() counts nested groups and their children recursively, so a new component is seen
        // wherever it lands in the tree.
        val components = Playground.components.count()
        val score = Ape.apesScore.get()
        answer(true)
        assertEquals(score + 1, Ape.apesScore.get())
        Playground.frames(16)
        assertEquals(components + 1, Playground.components.count())
        Playground.frames(3000)
        assertEquals(components, Playground.components.count())

        answer(false)
        assertEquals(0, Ape.apesScore.get())
        Playground.frames(16)
        assertEquals(components + 1, Playground.components.count())
        Playground.frames(10000)
        assertEquals(components, Playground.components.count())
    }
}
