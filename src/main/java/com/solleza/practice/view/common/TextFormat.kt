/*
 * Reusable text style that applies the bold font, the given size in sp and a dark color to a text
 * view.
 */
package com.solleza.practice.view.common

import com.solleza.framework.view.TextViewBuilder
import com.solleza.math.practice.R

class TextFormat(val size: Int) : TextViewBuilder.Editor {
    override fun edit(target: TextViewBuilder) {
        target.setFontId(R.font.nunito_bold)
        target.setTextSizeSP(size)
        target.setTextColorID(R.color.black90)
    }
}
