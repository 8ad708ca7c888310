package com.solleza.framework.graphics

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.solleza.framework.App
import com.solleza.math.practice.R

/**
 * A square of side 1 showing one size-pixel tile of the atlas R.drawable.picmap, tiles counted
 * row by row. Subclasses may draw their own bitmap instead.
 */
open class ImageComponent(surface: Surface, private val size: Int, private var index: Int) : Component(surface) {

    /** Images draw in the order of their planes; a negative plane is not drawn. */
    internal var plane = 0
        private set

    /** Images with the same key share one texture. */
    open val textureKey: Any
        get() = R.drawable.picmap

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setPlane(plane: Int) {
        this.plane = plane
    }

    open fun createBitmap(): Bitmap =
        BitmapFactory.decodeResource(App.instance.resources, R.drawable.picmap, BitmapFactory.Options().apply { inScaled = false })

    /** The tile as left, top, width and height within a texture of the given pixel size. */
    internal fun tile(width: Int, height: Int): FloatArray {
        val columns = width / size
        return floatArrayOf(
            (index % columns) * size / width.toFloat(),
            (index / columns) * size / height.toFloat(),
            size / width.toFloat(),
            size / height.toFloat()
        )
    }

    override fun collect(parent: FloatArray, images: MutableList<ImageComponent>) {
        super.collect(parent, images)
        if (plane >= 0) images.add(this)
    }
}
