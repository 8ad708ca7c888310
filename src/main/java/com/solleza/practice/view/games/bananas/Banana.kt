/*
 * Shows four banana images in a row near the bottom of the playground and, when a column is
 * selected, launches one banana from that column. The launched banana flies upward and sideways
 * toward a predicted ape position, or toward the opposite side when not solved. The companion
 * fields are shared state: the group's procedure checks selection, and each new banana reads
 * solved once at its start.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.graphics.ComponentGroup
import com.solleza.framework.utils.Logger
import kotlin.math.max

class Banana : ComponentGroup(Playground) {

    companion object {
        /**
         * Read only when a banana starts, so changing it later does not affect a banana already in
         * flight.
         */
        var solved = false

        /**
         * -1 means no launch is pending; any other value indexes cols, so it must be 0 to 3.
         */
        var selection = -1
    }

    /**
     * Launch x positions, matching the offsets of the four row images.
     */
    var cols = listOf(
        -0.37f,
        -0.13f,
        0.13f,
        0.37f
    )

    init {
        addProcedure {
            // With ratio 2, hY is -1 and the row sits at -0.9; ratios below 1.4 are treated as
            // 1.4.
            val hY = max(Playground.ratio, 1.4f) / -2
            this@Banana.move(0f, hY + 0.1f)
            if (selection > -1) {
                startBanana()
                // Reset after launching so one selection starts exactly one banana.
                selection = -1
            }
        }

        addImageComponent(100, 12) {
            addProcedure {
                this@addImageComponent.move(-0.37f, 0f)
                this@addImageComponent.scale(0.25f)
            }
        }
        addImageComponent(100, 12) {
            addProcedure {
                this@addImageComponent.move(-0.13f, 0f)
                this@addImageComponent.scale(0.25f)
            }
        }
        addImageComponent(100, 12) {
            addProcedure {
                this@addImageComponent.move(0.13f, 0f)
                this@addImageComponent.scale(0.25f)
            }
        }
        addImageComponent(100, 12) {
            addProcedure {
                this@addImageComponent.move(0.37f, 0f)
                this@addImageComponent.scale(0.25f)
            }
        }
    }

    private fun startBanana() {
        addImageComponent(100, 12) {
            var x = cols[selection]
            var y = 0f
            var rotation = 0f
            var scale = 1f

            val solved = Banana.solved
            Logger.info(this, "solved: $solved")

            var posX = getApePositionOnBananaTime()
            if (!solved) {
                // Not solved aims at the far side from the prediction: a predicted -0.2 gives
                // 0.35.
                posX = if (posX < 0f) {
                    0.35f
                } else {
                    -0.35f
                }
            }
            // x moves dX times velY/1.2 per step, so x reaches posX after y has risen by 1.2.
            val dX = posX - x

            val yAbort = max(Playground.ratio, 1.4f) - 0.3f

            addProcedure {
                this@addImageComponent.move(x, y)
                this@addImageComponent.scale(scale * 0.25f)
                this@addImageComponent.rotate(rotation)

                // Solved bananas stop rising at yAbort, then shrink while following the ape. The
                // others rise until they pass 5 and are removed.
                if ((Ape.isFinish() || !solved || y < yAbort) && y <= 5f) {
                    // Scaling by loopTime keeps speed tied to elapsed time rather than frame
                    // count.
                    val velY = Playground.loopTime * 0.0006f

                    x += dX * velY / 1.2f
                    y += velY
                    rotation += Playground.loopTime * 0.1f
                    return@addProcedure
                }

                if (y > 5f) {
                    this@addImageComponent.death = true
                    return@addProcedure
                }

                if (scale > 0f) {
                    // While shrinking, the banana tracks the ape's current x until scale reaches
                    // 0.
                    x = Ape.xPos
                    scale -= Playground.loopTime * 0.004f
                    return@addProcedure
                }
                this@addImageComponent.death = true
            }
        }
    }

    /**
     * Schaue, wo ich bin, wenn die Banane "fertig" ist
     */
    fun getApePositionOnBananaTime(): Float {
        // Simulates the ape walking between walls at -0.35 and 0.35 for a distance of 0.85.
        var dX = 0.35f
        var apeX = Ape.xPos

        var dir = Ape.toLeft
        var timeLeft = 0.85f
        while (timeLeft > 0f) {
            // Distance to the wall in the current direction. Example: apeX 0.1 moving left gives
            // needed 0.45 and apeX -0.35, then 0.4 to the right gives 0.05.
            var needed = if (dir) {
                dX + apeX
            } else {
                dX - apeX
            }
            if (needed > timeLeft) {
                needed = timeLeft
            }
            timeLeft -= needed
            apeX += if (dir) {
                -needed
            } else {
                needed
            }

            dir = dir.not()
        }
        return apeX
    }
}
