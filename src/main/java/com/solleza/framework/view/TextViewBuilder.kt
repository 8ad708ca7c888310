/*
 * Wraps a TextView with setters for font, size, colour, text and gravity, plus a fitting step.
 * setSizes stores candidate sizes, and setTextAndResize measures the text at each of them in turn,
 * keeping the first that fits.
 */
package com.solleza.framework.view

import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat

class TextViewBuilder(override val view: TextView) : ViewBuilder(view) {

    interface Editor {
        fun edit(target: TextViewBuilder)
    }

    private var sizes = listOf<Int>()

    fun add(editor: Editor) = editor.edit(this)

    fun setFontId(id: Int) {
        view.typeface = ResourcesCompat.getFont(view.context, id)
    }

    fun setTextSizeSP(size: Int) = setTextSizeSP(size.toFloat())

    fun setTextSizeSP(size: Float) = view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)

    fun setTextColorID(id: Int) = view.setTextColor(getColorFromID(id))

    fun setText(text: String) {
        view.text = text
    }

    fun setTextId(id: Int) = view.setText(id)

    fun setIncludeFontPadding(include: Boolean) {
        view.includeFontPadding = include
    }

    fun setGravityCenter() {
        view.gravity = Gravity.CENTER
    }

    fun setGravityLeft() {
        view.gravity = Gravity.START
    }

    /**
     * Text sizes in sp, largest first, for setTextAndResize.
     */
    fun setSizes(sizes: List<Int>) {
        this.sizes = sizes
    }

    /**
     * Shows the text at the first size at which it fits the view's width.
     */
    fun setTextAndResize(text: String) {
        // Reads the width from the layout params, so a width in dp must be set first; a wrap or
        // match value is negative, no size fits, and the last size is used.
        val width = view.layoutParams.width - view.paddingLeft - view.paddingRight
        // A copy, so trying sizes leaves the view's own paint untouched.
        val paint = android.text.TextPaint(view.paint)
        val size = sizes.firstOrNull {
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, it.toFloat(), view.resources.displayMetrics)
            paint.measureText(text) <= width
        } ?: sizes.last()
        setTextSizeSP(size)
        setText(text)
    }
}
