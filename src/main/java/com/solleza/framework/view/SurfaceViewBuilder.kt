/*
 * Connects a Surface to a GLSurfaceView as both its renderer and its touch listener, on an OpenGL
 * ES 2.0 context.
 */
package com.solleza.framework.view

import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import com.solleza.framework.graphics.Surface

class SurfaceViewBuilder(override val view: GLSurfaceView) : ViewBuilder(view) {

    /**
     * A transparent surface shows the page's background behind the drawn components.
     */
    fun setSurface(surface: Surface, transparent: Boolean = true) {
        // The version and config chooser must be set before setRenderer, which GLSurfaceView
        // accepts only once per view.
        view.setEGLContextClientVersion(2)
        if (transparent) {
            view.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
            view.holder.setFormat(PixelFormat.TRANSLUCENT)
            view.setZOrderOnTop(true)
        }
        view.setRenderer(surface)
        view.setOnTouchListener(surface)
    }
}
