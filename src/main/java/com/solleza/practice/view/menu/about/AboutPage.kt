/*
 * Builds the about screen as a scrolling vertical column: two title lines, a version block with
 * two side-by-side images, an impressum section and a licenses section. edit creates the column
 * and passes its LinearLayoutBuilder to the three section builders in turn. Each builder appends
 * children in call order, so that order is the on-screen order. addLine and addText are the shared
 * pieces that separate and fill the sections.
 */
package com.solleza.practice.view.menu.about

import android.graphics.BitmapFactory
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.ImageViewBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import java.io.IOException

class AboutPage(context: MainActivity, parent: Page) : Page(context, parent)
{
    override val headerText = R.string.about

    override fun edit(target: FrameLayoutBuilder) {
        target.addScrollView {
            addLinearLayout {
                setBackgroundColorId(R.color.white80)
                setOrientationVertical()
                setSizeMatchParent()
                setPaddingsDP(10, 10, 10, 30)
                addTextView {
                    add(TextFormat(30))
                    setTextId(R.string.app_name_part1)
                }
                addTextView {
                    add(TextFormat(30))
                    setTextId(R.string.app_name_part2)
                }
                addVersionInfos(this)
                addImpressum(this)
                addLicenses(this)
            }
        }
    }

    internal fun addVersionInfos(target: LinearLayoutBuilder) {
        addLine(target,0,0)
        target.addTextView {
            add(TextFormat(15))
            setText("Version: 1.5")
        }
        addLine(target,0,10)
        target.addLinearLayout {
            setOrientationHorizontal()
            addImageView {
                setSizeDP(200); setLayoutWeight(1f); setDrawableId(R.mipmap.ic_launcher3); setPaddingsDP(5, 5)
            }
            addImageView {
                // loadBitmap runs while the page is built and reads the asset synchronously to
                // fill this second image.
                setSizeDP(200); setLayoutWeight(1f); loadBitmap(this); setPaddingsDP(5, 5)
            }
        }
        addText(target, 15, R.string.info_text)
    }

    internal fun addImpressum(target: LinearLayoutBuilder) {
        addLine(target,10,0)
        addText(target, 15, R.string.impressum_header)
        addLine(target,0,0)
        addText(target, 15, R.string.impressum_text)
    }

    internal fun addLicenses(target: LinearLayoutBuilder) {
        addLine(target,10,0)
        addText(target, 15, R.string.licenses_header)
        addLine(target,0,0)
        addText(target, 15, R.string.licenses_hint)
        addText(target, 15, R.string.licenses_text1)
        target.addTextView {
            add(TextFormat(15))
            // The 13dp left margin indents the second license text relative to the first.
            setMarginsDP(13,0,0,0)
            setTextId(R.string.licenses_text2)
        }
    }

    private fun addText(target: LinearLayoutBuilder, size: Int, textId: Int) {
        target.addTextView {
            add(TextFormat(size))
            setTextId(textId)
        }
    }

    /**
     * Adds a full-width rule 2dp tall; the dp margins let callers space sections, e.g.
     * addLine(target,10,0) leaves 10dp above a section header and none below it.
     */
    private fun addLine(target: LinearLayoutBuilder, marginTop: Int, marginBottom: Int) {
        target.addView {
            setHeightDP(2)
            setWidthMatchParent()
            setBackgroundColorId(R.color.black90)
            setMarginsDP(0,marginTop,0,marginBottom)
        }
    }

    internal fun loadBitmap(target: ImageViewBuilder)
    {
        // The page is still built if loading fails, leaving this image view without a bitmap.
        val assets = context.assets
        try
        {
            // use closes the stream after decoding, also when decoding throws.
            assets.open("qrcode.png").use { stream ->
                val bitmap = BitmapFactory.decodeStream(stream)
                target.setImageBitmap(bitmap!!)
            }
        }
        catch(_: IOException) {} // asset could not be opened or read
    }
}
