/*
 * Wraps one Android view with setters that turn dp into pixels and colour resource ids into
 * colours before handing them to the view. Layout setters edit the view's current
 * MarginLayoutParams and assign them back, so they work only once the view is in a parent.
 * Receivers added here are recorded on the view, so Receivers.release can unhook them later. Three
 * helpers attach a BackgroundGradient, a raw GradientDrawable or a StateListDrawable as the
 * background.
 */
package com.solleza.framework.view

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solleza.framework.events.Notifier

/**
 * Wraps one Android view. Sizes are in dp.
 */
open class ViewBuilder(open val view: View) {

    interface Editor {
        fun edit(target: ViewBuilder)
    }

    fun add(editor: Editor) = editor.edit(this)

    /**
     * The receiver runs at once and on every change, until the view's receivers are released.
     */
    fun <T> addReceiver(notifier: Notifier<T>, receiver: (T) -> Unit) = Receivers.add(view, notifier, receiver)

    /**
     * Truncates rather than rounds: 3 dp at density 2.75 is 8.25, giving 8 px.
     */
    fun getPixelFromDP(dp: Int) = (dp * view.resources.displayMetrics.density).toInt()

    /**
     * Eight equal values, an x and a y radius for each of the four corners, in the layout
     * GradientDrawable.setCornerRadii takes.
     */
    fun getCornerRadii(radius: Int) = FloatArray(8) { radius.toFloat() }

    fun getColorFromID(id: Int) = view.context.getColor(id)

    /**
     * The cast needs params that carry margins. ViewGroupBuilder adds each child before its editor
     * runs, so the params exist by then. Assigning them back through the setter makes the view lay
     * out again.
     */
    private fun updateLayout(update: ViewGroup.MarginLayoutParams.() -> Unit) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.update()
        view.layoutParams = params
    }

    fun setMarginsDP(left: Int, top: Int, right: Int, bottom: Int) = updateLayout {
        setMargins(getPixelFromDP(left), getPixelFromDP(top), getPixelFromDP(right), getPixelFromDP(bottom))
    }

    /**
     * The horizontal value goes to left and right, the vertical one to top and bottom.
     */
    fun setPaddingsDP(horizontal: Int, vertical: Int) = setPaddingsDP(horizontal, vertical, horizontal, vertical)

    fun setPaddingsDP(left: Int, top: Int, right: Int, bottom: Int) =
        view.setPadding(getPixelFromDP(left), getPixelFromDP(top), getPixelFromDP(right), getPixelFromDP(bottom))

    fun setWidthDP(width: Int) = updateLayout { this.width = getPixelFromDP(width) }

    fun setHeightDP(height: Int) = updateLayout { this.height = getPixelFromDP(height) }

    fun setSizeDP(size: Int) {
        setWidthDP(size)
        setHeightDP(size)
    }

    fun setWidthMatchParent() = updateLayout { width = ViewGroup.LayoutParams.MATCH_PARENT }

    fun setHeightMatchParent() = updateLayout { height = ViewGroup.LayoutParams.MATCH_PARENT }

    fun setSizeMatchParent() {
        setWidthMatchParent()
        setHeightMatchParent()
    }

    /**
     * Only for children of a LinearLayout; any other params fail the cast.
     */
    fun setLayoutWeight(weight: Float) = updateLayout { (this as LinearLayout.LayoutParams).weight = weight }

    fun setVisible(visible: Boolean) {
        // A hidden view is GONE, so it takes no space instead of leaving a gap.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setVisibleTrue() = setVisible(true)

    fun setVisibleGone() = setVisible(false)

    /**
     * Wraps the lambda so callers need not take the clicked View.
     */
    fun setOnClickListener(listener: () -> Unit) = view.setOnClickListener { listener() }

    fun setOnTouchListener(listener: (View, MotionEvent) -> Boolean) = view.setOnTouchListener { v, event -> listener(v, event) }

    fun setBackgroundColorId(id: Int) = view.setBackgroundColor(getColorFromID(id))

    /**
     * Later calls on the editor, also from receivers, change the shown background.
     */
    fun setBackgroundGradient(editor: BackgroundGradient.(BackgroundGradient) -> Unit = {}) {
        val gradient = BackgroundGradient(this)
        view.background = gradient.drawable
        gradient.editor(gradient)
    }

    /**
     * Values set on this drawable are in raw pixels and colours, unlike BackgroundGradient's dp
     * and resource ids.
     */
    fun setGradientBackground(editor: GradientDrawable.(GradientDrawable) -> Unit = {}) {
        val drawable = GradientDrawable()
        view.background = drawable
        drawable.editor(drawable)
    }

    /**
     * Unlike the other two helpers, this one sets the drawable as background only after the editor
     * has added its states.
     */
    fun setStateListBackground(editor: StateListDrawable.(StateListDrawable) -> Unit = {}) {
        val drawable = StateListDrawable()
        drawable.editor(drawable)
        view.background = drawable
    }
}

/**
 * A view's own GradientDrawable, set in dp and colour resources.
 */
class BackgroundGradient(private val target: ViewBuilder) {
    /**
     * Created by setBackgroundGradient, which shows it as the background before the editor runs;
     * target supplies the density and the colour lookup.
     */
    val drawable = GradientDrawable()

    /**
     * The radius in dp becomes whole pixels and applies to every corner.
     */
    fun setCornerRadius(radius: Int) {
        drawable.cornerRadius = target.getPixelFromDP(radius).toFloat()
    }

    fun setStroke(width: Int, colorId: Int) = drawable.setStroke(target.getPixelFromDP(width), target.getColorFromID(colorId))

    fun setColorId(colorId: Int) = drawable.setColor(target.getColorFromID(colorId))
}
