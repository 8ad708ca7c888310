package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Move down the right side by one tile. section selects the starting tile.
 */
class MoveToBottom(turtle: Turtle, val section: Int) : Move(turtle) {
    /**
     * Rotation 90 points the turtle down, matching the end angle of MoveToBottomRight.
     */
    init {
        turtle.rotation = 270f - 180f
        xStart = radius
        // Section 6 starts at y = 2*step, section 7 at y = step; each move drops one step.
        yStart = 2 * step - (section - 6)*step
    }

    override fun onMove(procedure: Procedure) {
        turtle.xPos = xStart
        turtle.yPos = yStart - procedure.progress*step
    }
}
