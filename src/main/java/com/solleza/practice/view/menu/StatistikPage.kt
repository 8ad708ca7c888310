/*
 * Builds a scrollable information page that shows the app name, a version line, a row of two
 * images, an imprint block and a license block. edit is the entry point: it creates one vertical
 * LinearLayout inside a scroll view and calls the section builders in order, so the order of calls
 * sets the order on screen. The section builders share two helpers. addText adds a formatted text
 * view, and addLine adds a thin separator rule.
 */
package com.solleza.practice.view.menu

import android.graphics.BitmapFactory
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.ImageViewBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import java.io.IOException

/**
 * The header shows the R.string.statistics text, while the body built below holds app and legal
 * information.
 */
class StatistikPage constructor(context : MainActivity, parent : Page) : Page(context, parent) {

    override val headerText = R.string.statistics

    /**
     * The scroll view lets the long license text scroll, and the 30 dp bottom padding keeps the
     * last text clear of the screen edge.
     */
    override fun edit(target: FrameLayoutBuilder) {
        target.addScrollView {
            addLinearLayout {
                setOrientationVertical()
                setSizeMatchParent()
                setPaddingsDP(10, 10, 10, 30)
                addTextView {
                    add(TextFormat(30))
                    setTextId(R.string.app_name)
                }
                addVersionInfos(this)
                addImpressum(this)
                addLicenses(this)
            }
        }
    }

    /**
     * The text is framed by two rules, the lower one with a 10 dp bottom margin, followed by a
     * horizontal row with the drawable logo on the left and the asset bitmap on the right.
     */
    fun addVersionInfos(target: LinearLayoutBuilder) {
        addLine(target, 0, 0)
        addText(target, 15, "Version: 1.5")
        addLine(target, 0, 10)
        target.addLinearLayout { setOrientationHorizontal()
            addImageView {
                formatImage(this)
                setDrawableId(R.drawable.logo192) }
            addImageView {
                formatImage(this)
                loadBitmap(this)
            } }
        addText(target, 20, "Mathe Übungen für die Grundschule mit vielen Einstellungsmöglichkeiten")
    }

    private fun addText(target : LinearLayoutBuilder, size : Int, text : String) {
        target.addTextView { add(TextFormat(size))
            setText(text) }
    }

    /**
     * Both images get weight 1.0, so they split the row width evenly.
     */
    fun formatImage(target : ImageViewBuilder) {
        target.setSizeDP(200)
        target.setLayoutWeight(1.0f)
        target.setPaddingsDP(5, 5)
    }

    /**
     * The 10 dp top margin on the first rule sets this section apart from the one above.
     */
    fun addImpressum(target: LinearLayoutBuilder) {
        addLine(target, 10, 0)
        addText(target, 15, "Impressum")
        addLine(target, 0, 0)
        addText(target, 15, "Max Mustermann\n" +
                "Beispielweg 1\n" +
                "12345 Beispielstadt (Germany)\n" +
                "Kontakt: kontakt@mail.example")
    }

    /**
     * The same rule, heading and rule pattern as the imprint, followed by the component list and
     * the Apache 2.0 notice.
     */
    fun addLicenses(target: LinearLayoutBuilder) {
        addLine(target, 10, 0)
        addText(target, 15, "Lizenzen")
        addLine(target, 0, 0)
        addText(target, 15, "Diese App beinhaltet folgende zusätzliche Komponenten und Bestandteile:")
        addText(target, 15, "Google Inc.:\n\n" +
                "- androidx\n" +
                "- flexbox\n" +
                "- gson\n" +
                "- material\n" +
                "- play.services.ads")
        addText(target, 15, "Licensed under the Apache License, Version 2.0 (the \"License\");\n" +
                "you may not use this file except in compliance with the License.\n" +
                "You may obtain a copy of the License at\n" +
                "\n" +
                "http://www.apache.org/licenses/LICENSE-2.0\n" +
                "\n" +
                "Unless required by applicable law or agreed to in writing, software\n" +
                "distributed under the License is distributed on an \"AS IS\" BASIS,\n" +
                "WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.\n" +
                "See the License for the specific language governing permissions and\n" +
                "limitations under the License.\n")
    }

    /**
     * Draws a full-width rule 2 dp high, with only vertical margins, so the spacing above and
     * below can differ per call.
     */
    private fun addLine(target: LinearLayoutBuilder, marginTop: Int, marginBottom: Int) {
        target.addView { setHeightDP(2); setWidthMatchParent(); setBackgroundColorId(R.color.black90); setMarginsDP(0, marginTop, 0, marginBottom) }
    }

    /**
     * use closes the asset stream after decoding, including when decoding throws.
     */
    fun loadBitmap(target: ImageViewBuilder) {
        val assets = context.assets
        try {
            assets.open("qrcode.png").use { stream ->
                val bitmap = BitmapFactory.decodeStream(stream)
                target.setImageBitmap(bitmap!!)
            }
        } catch (ex: IOException) {
            // missing or unreadable asset: the image stays empty
        }
    }

}
