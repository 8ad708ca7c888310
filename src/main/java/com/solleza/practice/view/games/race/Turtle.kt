/*
 * Draws one turtle that races around a loop of 20 track segments, moving one segment for each
 * correctly answered exercise. onButtonClicked checks the pressed button against the exercise and
 * sets result, and a right answer calls moveForward, which starts a move object chosen by the new
 * segment. onMoveFinished then clears result and deals a new exercise, and on reaching the start
 * segment again it awards a medal and raises score. Input is ignored while moving is set or a
 * verdict is shown.
 */
package com.solleza.practice.view.games.race

import com.solleza.framework.events.IntNotifier
import com.solleza.framework.events.Notifier
import com.solleza.framework.graphics.ComponentGroup
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.games.race.moves.MoveToBottom
import com.solleza.practice.view.games.race.moves.MoveToBottomLeft
import com.solleza.practice.view.games.race.moves.MoveToBottomRight
import com.solleza.practice.view.games.race.moves.MoveToLeft
import com.solleza.practice.view.games.race.moves.MoveToLeftTop
import com.solleza.practice.view.games.race.moves.MoveToRight
import com.solleza.practice.view.games.race.moves.MoveToTop
import com.solleza.practice.view.games.race.moves.MoveToTopRight
import kotlin.concurrent.thread
import kotlin.random.Random

class Turtle(val player: Int) : ComponentGroup(RacePlayground) {

    /**
     * Player 1 starts at segment 2 and any other player at 12, half a lap apart, and moveToStart
     * keys its pose on this.
     */
    val segmentStart = if (player == 1) 2 else 12

    var segment = segmentStart
    val radius = 0.4f
    /**
     * Random phase in [0,1) that shifts each leg's start angle by up to 100, so two turtles do not
     * paddle in step.
     */
    var angleRandom = Random.nextFloat()

    var calculating = false
    var moving = false
    var xPos = 0f
    var yPos = 0f
    var rotation = 0f

    init {
        moveToStart()

        // This runs each frame and places the whole group at xPos and yPos with rotation.
        addProcedure {
            move(xPos, yPos)
            scale(0.3f)
            rotate(rotation)
        }

        addImageComponent(100, 7) {
            var angle = 180f + angleRandom * 100
            addProcedure {
                move(0.13f, 0.15f)
                rotate(90f + sin(angle) * 20)
                // The step scales with loopTime, so leg speed follows elapsed time rather than
                // frame count.
                angle += surface.loopTime * 0.2f
                if (angle >= 360)
                    angle = 0f
            }
        }

        addImageComponent(100, 8) {
            var angle = 0f + angleRandom * 100
            addProcedure {
                move(0.13f, -0.15f)
                rotate(90f + sin(angle) * 20)
                angle += surface.loopTime * 0.2f
                if (angle >= 360)
                    angle = 0f
            }
        }

        addImageComponent(100, 9) {
            var angle = 0f + angleRandom * 100
            addProcedure {
                move(-0.13f, -0.15f)
                rotate(90f + sin(angle) * 10)
                angle += surface.loopTime * 0.3f
                if (angle >= 360)
                    angle = 0f
            }
        }

        addImageComponent(100, 19) {
            var angle = 180f + angleRandom * 100
            addProcedure {
                move(-0.13f, 0.15f)
                rotate(90f + sin(angle) * 10)
                angle += surface.loopTime * 0.3f
                if (angle >= 360)
                    angle = 0f
            }
        }

        addImageComponent(100, 6) {}
    }

    var score = IntNotifier(0)
    var medails = createMedails()
    var result = Notifier(NONE)
    var exercise = Notifier(Exercise())
    var buttons = Notifier(listOf(1, 2, 3, 4))

    /**
     * With no other turtle this falls back to itself, so an equal score earns gold.
     */
    val other: Turtle
        get() = RacePlayground.turtles.firstOrNull { it != this } ?: this

    /**
     * onMoveFinished overwrites slot score+1, which stays at most 21 because score stops at 20.
     */
    fun createMedails(): MutableList<Int> {
        val list = mutableListOf<Int>()
        while (list.size < 30)
            list.add(R.drawable.medail_gold)
        return list
    }

    fun moveForward() {
        segment++
        if (segment == 21)
            segment = 1

        // Segments 5, 10, 15 and 20 are corners with diagonal moves, and straight moves get the
        // segment number.
        when (segment) {
            1, 2, 3, 4 -> MoveToRight(this, segment)
            5 -> MoveToBottomRight(this)
            6, 7, 8, 9 -> MoveToBottom(this, segment)
            10 -> MoveToBottomLeft(this)
            11, 12, 13, 14 -> MoveToLeft(this, segment)
            15 -> MoveToLeftTop(this)
            16, 17, 18, 19 -> MoveToTop(this, segment)
            20 -> MoveToTopRight(this)
        }
    }

    fun onMoveFinished() {
        result.set(NONE)
        exercise.set(Exercise())
        // A lap ends here, for example at 12 for player 2, which earns gold when its score is at
        // least the other's.
        if (segment == segmentStart) {
            medails[score.get() + 1] =
                if (score.get() >= other.score.get()) R.drawable.medail_gold else R.drawable.medail_silver
            // Only the lower player, turtle 2, adds medals to the stored totals.
            if (player == 2) {
                when (medails[score.get() + 1]) {
                    R.drawable.medail_gold -> {
                        Preferences.medailsGold.increase()
                    }
                    R.drawable.medail_silver -> {
                        Preferences.medailsSilver.increase()
                    }
                }
            }
            if (score.get() < 20)
                score.increase()
        }
    }

    fun moveToStart() {
        segment = segmentStart

        // Player 1 starts facing 0 degrees at +radius, and player 2 starts facing 180 degrees at
        // -radius.
        if (segment == 2) {
            rotation = 0f
            xPos = 0f
            yPos = radius
        } else {
            rotation = 180f
            xPos = 0f
            yPos = radius * (-1)
        }
    }

    fun onButtonClicked(index: Int, context: MainActivity, player: Int) {
        if (moving || !result.contains(NONE))
            return
        if (buttons.get()[index] == exercise.get().solution) {
            result.set(SOLVED)
            if (player == 1)
                context.db.increaseSolved()
            moveForward()
        } else {
            result.set(FAILED)
            if (player == 1)
                context.db.increaseFailed()
            // FAILED clears after one second so another answer is accepted, while SOLVED stays
            // until onMoveFinished.
            thread {
                Thread.sleep(1000)
                result.set(NONE)
            }
        }
        // Only player 1's answers reach the database and score view, checked through the parameter
        // rather than the property.
        if (player == 1)
            ScoreView.update.increase()
    }
}
