package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Move along the top to the right by one tile. section selects the starting tile.
 */
class MoveToRight(turtle: Turtle, val section: Int) : Move(turtle) {
    init {
        // Section 1 starts at x = -2*step, section 5 at x = 2*step.
        xStart = -3 * step + step * section
        yStart = radius
    }

    /**
     * Rotation is not set here; it keeps the value the previous move left.
     */
    override fun onMove(procedure: Procedure) {
        turtle.xPos = xStart + procedure.progress*step
        turtle.yPos = yStart
    }
}
