/*
 * Moves a turtle along a corner curve: init sets the start point, and onMove turns the procedure's
 * progress into position and heading.
 */
package com.solleza.practice.view.games.race.moves

import com.solleza.framework.graphics.Procedure
import com.solleza.practice.view.games.race.Move
import com.solleza.practice.view.games.race.Turtle

/**
 * Curve from moving left to moving up.
 */
class MoveToLeftTop(turtle: Turtle) : Move(turtle) {
    init {
        xStart = - 2 * step
        yStart = -radius
    }

    override fun onMove(procedure: Procedure) {
        turtle.xPos = xStart - step * procedure.sin90()
        // Both offsets are scaled by step and centred on (xStart, yStart + step); heading starts
        // at 180.
        turtle.yPos = yStart + step - step * procedure.cos90()
        turtle.rotation=180f + 90f * procedure.progress
    }
}
