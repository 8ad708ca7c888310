/*
 * Moves a turtle along a corner curve: init fixes the start point, and each onMove call derives
 * position and heading from the procedure's progress.
 */
package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Curve from moving down to moving left.
 */
class MoveToBottomLeft(turtle: Turtle) : Move(turtle) {
    init {
        xStart = radius
        yStart = - 2 * step
    }

    override fun onMove(procedure: Procedure) {
        // The cos90 and sin90 terms are scaled by step and centred on the point (xStart - step,
        // yStart).
        turtle.xPos = xStart - step + step * procedure.cos90()
        turtle.yPos = yStart - step * procedure.sin90()
        turtle.rotation=90f + 90f * procedure.progress
    }
}
