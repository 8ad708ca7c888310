package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Move up the left side by one tile. section selects the starting tile.
 */
class MoveToTop(turtle: Turtle, val section: Int) : Move(turtle) {
    init {
        // Rotation 270 is also where MoveToLeftTop ends, so the turn does not jump.
        turtle.rotation = 270f
        xStart = -radius
        // Section 16 starts at y = -2*step, section 17 at y = -step.
        yStart = -2 * step + (section - 16)*step
    }

    override fun onMove(procedure: Procedure) {
        turtle.xPos = xStart
        turtle.yPos = yStart + procedure.progress*step
    }
}
