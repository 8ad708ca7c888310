/*
 * Animates a turtle by adding a procedure that marks it moving, advances progress on each call,
 * hands the procedure to the onMove hook, and reports the end once progress reaches 1.
 */
package com.solleza.practice.view.games.race

import com.solleza.framework.graphics.Procedure

open class Move(val turtle: Turtle) {
    var finished = false

    val radius = turtle.radius
    val step = radius / 3

    var xStart = 0f
    var yStart = 0f


    init {
        turtle.addProcedure {
            turtle.moving = true
            // Each call adds loopTime × 0.0006; with a loopTime of 20 that is 0.012, so progress
            // crosses 1 after 84 calls.
            progress += turtle.surface.loopTime * 0.0006f
            onMove(this)

            // Ende erreicht
            if (progress >= 1 && !finished) {
                // The flag makes onMoveFinished fire only once, although the procedure keeps being
                // called after progress passes 1.
                finished = true
                turtle.moving = false
                turtle.onMoveFinished()
            }
        }
    }


    open fun onMove(procedure: Procedure) {}
}
