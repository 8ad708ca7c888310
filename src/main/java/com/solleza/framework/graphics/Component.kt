package com.solleza.framework.graphics

import android.opengl.Matrix
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Something on a surface, placed relative to its group by move, scale and rotate, which its
 * procedures call every frame.
 */
abstract class Component(val surface: Surface) {

    /** Set to true to have the component removed after this frame's procedures. */
    var death = false

    // Procedures may be added while a frame runs; they run from the next frame on.
    private val procedures = CopyOnWriteArrayList<Procedure>()
    private var moveX = 0f
    private var moveY = 0f
    private var scaleFactor = 1f
    private var degrees = 0f

    /** Projection times the transforms of all groups above and of this component. */
    internal val matrix = FloatArray(16)

    fun move(x: Float, y: Float) {
        moveX = x
        moveY = y
    }

    fun scale(factor: Float) {
        scaleFactor = factor
    }

    /** Turns clockwise by the given degrees. */
    fun rotate(degrees: Float) {
        this.degrees = degrees
    }

    /** Sine of an angle in degrees. */
    fun sin(degrees: Float) = kotlin.math.sin(Math.toRadians(degrees.toDouble())).toFloat()

    fun addProcedure(progress: Float = 0f, procedure: Procedure.() -> Unit) {
        procedures.add(Procedure(progress, procedure))
    }

    internal open fun run() {
        procedures.forEach { if (it.run()) procedures.remove(it) }
    }

    /** Works out the matrix from the parent's and adds the images to draw. */
    internal open fun collect(parent: FloatArray, images: MutableList<ImageComponent>) {
        Matrix.translateM(matrix, 0, parent, 0, moveX, moveY, 0f)
        Matrix.rotateM(matrix, 0, -degrees, 0f, 0f, 1f)
        Matrix.scaleM(matrix, 0, scaleFactor, scaleFactor, 1f)
    }
}
