/*
 * Sets up a singleton OpenGL surface for the race. At construction it builds one component group,
 * puts a scaled route image and then two turtles into it, and registers that group with the
 * surface's components. When the GL surface is created, it sets the clear colour from an app
 * colour resource.
 */
package com.solleza.practice.view.games.race

import android.graphics.Color
import android.opengl.GLES20
import com.solleza.framework.App
import com.solleza.framework.graphics.ComponentGroup
import com.solleza.framework.graphics.Surface
import com.solleza.math.practice.R
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

object RacePlayground : Surface() {

    val turtles = arrayOf(
        Turtle(1),
        Turtle(2)
    )

    override var minRatio = 1.1f
    val game = ComponentGroup(this)


    //Funktionen
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val bgColor = App.getColor(R.color.mare)
        // The Color channels are ints from 0 to 255, and dividing by 255f maps them to the 0–1
        // floats that glClearColor takes, with alpha fixed at 1.
        GLES20.glClearColor(Color.red(bgColor) / 255f, Color.green(bgColor) / 255f, Color.blue(bgColor) / 255f, 1f)
    }


    init {
        createRoute(game)
        createTurtles(game)
        components.addComponent(game)
    }


    // Strecke als Bild, das pro Durchlauf skaliert wird
    private fun createRoute(target: ComponentGroup) {
        target.addImageComponent(100, 5) {
            addProcedure {
                this@addImageComponent.scale(0.89f)
            }
        }
    }

    private fun createTurtles(target: ComponentGroup) {
        turtles.forEach {
            target.addComponent(it)
        }
    }

}
