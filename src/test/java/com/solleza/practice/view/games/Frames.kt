package com.solleza.practice.view.games

import android.opengl.GLSurfaceView
import android.view.View
import android.widget.TextView
import com.solleza.framework.graphics.ComponentGroup
import com.solleza.framework.graphics.Surface
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Runs the surface's frames for ms milliseconds, 16 ms apart, as the GL thread does on a device.
 */
fun Surface.frames(ms: Long) = repeat((ms / 16).toInt()) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(16))
    onDrawFrame(null)
}

fun ComponentGroup.count(): Int = children.sumOf { if (it is ComponentGroup) 1 + it.count() else 1 }

/** The shown surface view and the text views that follow it in the layout. */
fun surfaceView(views: List<View>) = views.first { it is GLSurfaceView }

fun textsAfterSurface(views: List<View>) =
    views.dropWhile { it !is GLSurfaceView }.filterIsInstance<TextView>().filter { it.isShown }
