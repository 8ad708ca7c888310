/*
 * Moves a turtle along a corner curve, recomputing its position and heading from the procedure on
 * every onMove call.
 */
package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Curve from moving up to moving right.
 */
class MoveToTopRight(turtle: Turtle) : Move(turtle) {
    init {
        xStart = -radius
        yStart = 2 * step
    }

    override fun onMove(procedure: Procedure) {
        turtle.xPos = xStart + step - step * procedure.cos90()
        turtle.yPos = yStart + step * procedure.sin90()
        // Heading starts at 270, so a progress of 1 gives 360.
        turtle.rotation=270f + 90f * procedure.progress
    }
}
