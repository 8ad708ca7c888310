package com.solleza.framework.graphics

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * A block run once a frame. It ends once its progress has reached 1 after a run; a block that
 * never raises progress runs for ever.
 */
class Procedure(var progress: Float, private val block: Procedure.() -> Unit) {

    /** Sine of progress times 90 degrees: 0 at progress 0, 1 at progress 1. */
    fun sin90() = sin(progress * PI / 2).toFloat()

    /** Cosine of progress times 90 degrees: 1 at progress 0, 0 at progress 1. */
    fun cos90() = cos(progress * PI / 2).toFloat()

    /** Runs the block and tells whether the procedure has ended. */
    internal fun run(): Boolean {
        block()
        return progress >= 1
    }
}
