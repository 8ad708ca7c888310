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

    private fun <V : View, B : ViewBuilder> addChild(child: V, builder: B, editor: B.(B) -> Unit) {
        view.addView(child)
        builder.editor(builder)
    }

    fun addLinearLayout(editor: LinearLayoutBuilder.(LinearLayoutBuilder) -> Unit = {}) =
        LinearLayout(view.context).let { addChild(it, LinearLayoutBuilder(it), editor) }

    fun addFrameLayout(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        FrameLayout(view.context).let { addChild(it, FrameLayoutBuilder(it), editor) }

    fun addRelativeLayout(editor: RelativeLayoutBuilder.(RelativeLayoutBuilder) -> Unit = {}) =
        RelativeLayout(view.context).let { addChild(it, RelativeLayoutBuilder(it), editor) }

    fun addFlexLayout(editor: FlexLayoutBuilder.(FlexLayoutBuilder) -> Unit = {}) =
        FlexboxLayout(view.context).let { addChild(it, FlexLayoutBuilder(it), editor) }

    fun addScrollView(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        ScrollView(view.context).let { addChild(it, FrameLayoutBuilder(it), editor) }

    fun addHorizontalScrollView(editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) =
        HorizontalScrollView(view.context).let { addChild(it, FrameLayoutBuilder(it), editor) }

    fun addTextView(editor: TextViewBuilder.(TextViewBuilder) -> Unit = {}) =
        TextView(view.context).let { addChild(it, TextViewBuilder(it), editor) }

    fun addImageView(editor: ImageViewBuilder.(ImageViewBuilder) -> Unit = {}) =
        ImageView(view.context).let { addChild(it, ImageViewBuilder(it), editor) }

    fun addCheckbox(editor: CompoundButtonBuilder.(CompoundButtonBuilder) -> Unit = {}) =
        CheckBox(view.context).let { addChild(it, CompoundButtonBuilder(it), editor) }

    fun addRadioButton(editor: CompoundButtonBuilder.(CompoundButtonBuilder) -> Unit = {}) =
        RadioButton(view.context).let { addChild(it, CompoundButtonBuilder(it), editor) }

    fun addView(editor: ViewBuilder.(ViewBuilder) -> Unit = {}) =
        View(view.context).let { addChild(it, ViewBuilder(it), editor) }

    /**
     * An empty view that takes the free space of a linear layout and nothing across it.
     */
    fun addFiller() = addView {
        setLayoutWeight(1f)
        view.layoutParams = view.layoutParams.apply { width = 0; height = 0 }
    }

    fun addSurfaceView(editor: SurfaceViewBuilder.(SurfaceViewBuilder) -> Unit = {}) =
        GLSurfaceView(view.context).let { addChild(it, SurfaceViewBuilder(it), editor) }

    /**
     * A frame whose height is its width times ratio, at most maxHeight dp.
     */
    fun addFixedRatioLayout(ratio: Float, maxHeight: Int, editor: FrameLayoutBuilder.(FrameLayoutBuilder) -> Unit = {}) {
        val layout = object : FrameLayout(view.context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val height = min((MeasureSpec.getSize(widthMeasureSpec) * ratio).toInt(), getPixelFromDP(maxHeight))
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
            }
        }
        addChild(layout, FrameLayoutBuilder(layout), editor)
    }
}
