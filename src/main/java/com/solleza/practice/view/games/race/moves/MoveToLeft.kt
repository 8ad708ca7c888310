package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Move along the bottom to the left by one tile. section selects the starting tile.
 */
class MoveToLeft(turtle: Turtle, val section: Int) : Move(turtle) {
    init {
        // Section 13 starts at x = 0, section 11 at x = 2*step; larger sections start further
        // left.
        xStart = 13 * step - section * step
        yStart = -radius
        turtle.rotation=180f
    }

    override fun onMove(procedure: Procedure) {
        // Subtracting moves left, so the turtle ends one step left of xStart.
        turtle.xPos = xStart - procedure.progress*step
        turtle.yPos = yStart
    }
}
