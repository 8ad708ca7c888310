package com.solleza.framework.graphics

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max

/**
 * The renderer of a GLSurfaceView. Each frame it runs the procedures of its components while
 * active, drops dead components and draws the images. The world is 1 wide (x from -0.5 to 0.5)
 * and ratio high, ratio being the view's height over its width; below minRatio the height is
 * minRatio and the width grows instead.
 */
open class Surface : GLSurfaceView.Renderer, View.OnTouchListener {

    val components = ComponentGroup(this)

    open var minRatio = 0f

    var ratio = 1f
        private set

    /** Milliseconds since the last frame. */
    var loopTime = 0L
        private set

    @Volatile
    private var active = true
    private var lastTime = 0L
    private var worldWidth = 1f
    private var worldHeight = 1f
    private val projection = FloatArray(16)
    private val images = mutableListOf<ImageComponent>()
    private val textures = HashMap<Any, Texture>()
    private var program = 0
    private var matrixHandle = 0
    private var tileHandle = 0

    private class Texture(val id: Int, val width: Int, val height: Int)

    fun setActive(active: Boolean) {
        this.active = active
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
    }

    /**
     * Sets up the world's size and, for each new GL context, the shader and textures.
     */
    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        ratio = height.toFloat() / width
        worldHeight = max(ratio, minRatio)
        worldWidth = worldHeight / ratio
        Matrix.orthoM(projection, 0, -worldWidth / 2, worldWidth / 2, -worldHeight / 2, worldHeight / 2, -1f, 1f)
        lastTime = 0L
        if (!GLES20.glIsProgram(program)) createProgram()
    }

    override fun onDrawFrame(gl: GL10?) {
        val now = SystemClock.uptimeMillis()
        loopTime = if (lastTime == 0L) 0L else now - lastTime
        lastTime = now
        if (active) components.run()

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        images.clear()
        components.collect(projection, images)
        images.sortBy { it.plane }
        images.forEach { image ->
            val texture = textures.getOrPut(image.textureKey) { createTexture(image.createBitmap()) }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.id)
            GLES20.glUniformMatrix4fv(matrixHandle, 1, false, image.matrix, 0)
            GLES20.glUniform4fv(tileHandle, 1, image.tile(texture.width, texture.height), 0)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        }
    }

    override fun onTouch(view: View, event: MotionEvent) =
        touch(event.actionMasked, (event.x / view.width - 0.5f) * worldWidth, (0.5f - event.y / view.height) * worldHeight)

    /** A touch at x, y in world coordinates; returns whether it was used. */
    open fun touch(action: Int, x: Float, y: Float) = false

    private fun createProgram() {
        textures.clear()
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, createShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, createShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "position")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, QUAD)
        matrixHandle = GLES20.glGetUniformLocation(program, "matrix")
        tileHandle = GLES20.glGetUniformLocation(program, "tile")
        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    }

    private fun createShader(type: Int, code: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, code)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun createTexture(bitmap: Bitmap): Texture {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Sizes that are no power of two need clamping in OpenGL ES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        return Texture(ids[0], bitmap.width, bitmap.height)
    }

    private companion object {
        /** The square of side 1 around the origin, as a triangle strip. */
        val QUAD = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
            .put(floatArrayOf(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f)).position(0)

        const val VERTEX_SHADER = """
            uniform mat4 matrix;
            uniform vec4 tile;
            attribute vec2 position;
            varying vec2 uv;
            void main() {
                uv = tile.xy + vec2(position.x + 0.5, 0.5 - position.y) * tile.zw;
                gl_Position = matrix * vec4(position, 0.0, 1.0);
            }"""

        const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform sampler2D image;
            varying vec2 uv;
            void main() {
                gl_FragColor = texture2D(image, uv);
            }"""
    }
}
