/*
 * Wraps an ImageView: a picture from a drawable resource or a bitmap, centre cropping, and bounds
 * that may follow the picture's aspect ratio.
 */
package com.solleza.framework.view

import android.graphics.Bitmap
import android.widget.ImageView

class ImageViewBuilder(override val view: ImageView) : ViewBuilder(view) {

    fun setDrawableId(id: Int) = view.setImageResource(id)

    fun setImageBitmap(bitmap: Bitmap) = view.setImageBitmap(bitmap)

    fun setScaleTypeCenterCrop() {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    fun setAdjustViewBounds(adjust: Boolean) {
        view.adjustViewBounds = adjust
    }
}
