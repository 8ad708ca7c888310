/*
 * Draws a swaying group of images that all follow one shared horizontal position, plus a score
 * kept in preferences that starts over each day. Each loop, the group procedure moves xPos toward
 * one side and reverses it near ±0.35. The child images read xPos to place themselves and to bob
 * up and down. Once the score passes 10, two images drop to plane -1 and the body switches index
 * and stops following xPos.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.graphics.ComponentGroup
import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.Logger
import com.solleza.framework.utils.StringPreference
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.max

class Ape : ComponentGroup(Playground) {

    companion object {
        /**
         * These live in the companion, so every Ape instance reads and changes the same position
         * and direction.
         */
        var xPos = 0.0f
        var toLeft = true

        var apesDate = StringPreference("apes-day", "-")
        var apesScore = IntPreference("apes-score", 0)

        fun isFinish(): Boolean {
            // The check is strictly greater, so starting from 0 it turns true only after the 11th
            // eat().
            return apesScore.get() > 10
        }

        fun eat() {
            apesScore.increase()
        }

        fun reset() {
            apesScore.set(0)
        }
    }

    var speed = 0.0004f



    init {

        // the score starts over once per day
        val day = SimpleDateFormat("yyyyMMdd").format(Date())
        if (!apesDate.contains(day)) {
            apesDate.set(day)
            apesScore.set(0)
        }

        addProcedure(0.0f) {

            if (toLeft) {
                // The step is scaled by loopTime, so a loopTime of 16 moves xPos by 0.0064.
                xPos -= speed * Playground.loopTime
                // The direction flips only after the bound is crossed, so xPos can go slightly
                // past ±0.35.
                if (xPos < -0.35f) {
                    toLeft = false
                }
            } else {
                xPos += speed * Playground.loopTime
                if (xPos > 0.35f) {
                    toLeft = true
                }
            }

            // For example, a ratio of 1.0 is raised to 1.4, giving 0.7 + 0.8 = 1.5. A ratio of 2.0
            // gives 1.8.
            val yPos = max(Playground.ratio, 1.4f) / 2 + 0.8f
            move(0.0f, yPos)

            rotate(xPos * 3)
        }

        addImageComponent(100, 10) {
            addProcedure(0.0f) {
                move(0.0f, -0.72f)
                scale(1.05f)
            }
        }

        listOf(-0.35f, 0.35f).forEach { side ->
            addImageComponent(100, 11) {
                addProcedure(0.0f) {
                    move(side, -0.745f)
                    scale(0.3f)
                }
            }
            addImageComponent(100, 11) {
                addProcedure(0.0f) {
                    move(side, -1.0f)
                    scale(0.3f)
                }
            }
        }

        addImageComponent(100, 1) {
            addProcedure(0.0f) {

                // The +90 offset puts this image's bob out of step with the next one. The lift
                // stays between 0 and 0.03.
                var angle = xPos * 900 + 90
                move(xPos, -1.005f + abs(sin(angle)) * 0.03f)
                scale(0.35f)

                // hidden behind the scene once the ape is full
                if (isFinish()) {
                    setPlane(-1)
                } else {
                    setPlane(1)
                }
            }
        }

        addImageComponent(100, 2) {
            addProcedure(0.0f) {

                var angle = xPos * 900
                move(xPos, -1.005f + abs(sin(angle)) * 0.03f)
                scale(0.35f)

                if (isFinish()) {
                    setPlane(-1)
                } else {
                    setPlane(1)
                }
            }
        }

        addImageComponent(100, 0) {
            // posX is captured once and kept between loops, so on finish the body holds its last
            // unfinished xPos.
            var posX = xPos
            addProcedure(0.0f) {

                // when finished the body stays where it stopped
                if (isFinish()) {
                    setIndex(20)
                } else {
                    setIndex(0)
                    posX = xPos
                }

                move(posX, -1.0f)
                scale(0.35f)

                Logger.info(this@addProcedure, "posX: $xPos")

            }
        }
    }

}
