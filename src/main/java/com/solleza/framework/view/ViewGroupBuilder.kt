/*
 * Adds child views of many kinds to a ViewGroup, each wrapped in its matching builder. Every add
 * method goes through addChild, which first attaches the view so it gets the group's default
 * layout params and then runs the caller's editor on the builder. That order is what lets the
 * editor's size and margin setters find params to update. Scroll views use FrameLayoutBuilder
 * because ScrollView and HorizontalScrollView extend FrameLayout.
 */
package com.solleza.framework.view

import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import kotlin.math.min

/**
 * Adds children to its view group, each with the group's default layout params until a size is set.
 */
open class ViewGroupBuilder(override val view: ViewGroup) : ViewBuilder(view) {

    /**
     * The editor gets the builder both as receiver and as argument, so either this or it works
     * inside the block.
     */
    private fun <B : ViewBuilder> addChild(builder: B, editor: B.(B) -> Unit) {
        view.addView(builder.view)
        builder.editor(builder)
    }

    fun addLinearLayout(editor: LinearLayoutBuilder.(LinearLayoutBuilder) -> Unit = {}) =
        addChild(LinearLayoutBuilder(LinearLayout(view.context)), editor)

    fun addFrameLayout(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        addChild(FrameLayoutBuilder(FrameLayout(view.context)), editor)

    fun addRelativeLayout(editor: RelativeLayoutBuilder.(RelativeLayoutBuilder) -> Unit = {}) =
        addChild(RelativeLayoutBuilder(RelativeLayout(view.context)), editor)

    fun addFlexLayout(editor: FlexLayoutBuilder.(FlexLayoutBuilder) -> Unit = {}) =
        addChild(FlexLayoutBuilder(FlexboxLayout(view.context)), editor)

    fun addScrollView(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        addChild(FrameLayoutBuilder(ScrollView(view.context)), editor)

    fun addHorizontalScrollView(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        addChild(FrameLayoutBuilder(HorizontalScrollView(view.context)), editor)

    fun addTextView(editor: TextViewBuilder.(TextViewBuilder) -> Unit = {}) =
        addChild(TextViewBuilder(TextView(view.context)), editor)

    fun addImageView(editor: ImageViewBuilder.(ImageViewBuilder) -> Unit = {}) =
        addChild(ImageViewBuilder(ImageView(view.context)), editor)

    fun addCheckbox(editor: CompoundButtonBuilder.(CompoundButtonBuilder) -> Unit = {}) =
        addChild(CompoundButtonBuilder(CheckBox(view.context)), editor)

    fun addRadioButton(editor: CompoundButtonBuilder.(CompoundButtonBuilder) -> Unit = {}) =
        addChild(CompoundButtonBuilder(RadioButton(view.context)), editor)

    fun addView(editor: ViewBuilder.(ViewBuilder) -> Unit = {}) =
        addChild(ViewBuilder(View(view.context)), editor)

    /**
     * An empty view that takes the free space of a linear layout and nothing across it.
     */
    fun addFiller() = addView {
        // Throws outside a LinearLayout, since setLayoutWeight casts the params.
        setLayoutWeight(1f)
        view.layoutParams = view.layoutParams.apply { width = 0; height = 0 }
    }

    fun addSurfaceView(editor: SurfaceViewBuilder.(SurfaceViewBuilder) -> Unit = {}) =
        addChild(SurfaceViewBuilder(GLSurfaceView(view.context)), editor)

    /**
     * A frame whose height is its width times ratio, at most maxHeight dp.
     */
    fun addFixedRatioLayout(ratio: Float, maxHeight: Int, editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) {
        // A FrameLayout subclass, so the height can be worked out during measuring from the width
        // known then.
        val layout = object : FrameLayout(view.context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // Example: a 1080 px wide frame with ratio 0.75 wants 810 px, but maxHeight 250 dp
                // at density 3 is 750 px, so it gets 750. The height is forced EXACTLY, whatever
                // the parent offered.
                val height = min((MeasureSpec.getSize(widthMeasureSpec) * ratio).toInt(), getPixelFromDP(maxHeight))
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            }
        }
        addChild(FrameLayoutBuilder(layout), editor)
    }
}
