package com.solleza.practice.view.menu

import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Additions
import com.solleza.practice.core.Divisions
import com.solleza.practice.core.Multiplications
import com.solleza.practice.core.Operations
import com.solleza.practice.core.Subtractions
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page

/**
 * The menu page: game variants, operations, settings, statistics, awards and tools.
 */
class MenuView(context: MainActivity, parent: Page) : Page(context, parent) {

    companion object {
        // Kept while the menu is shown and restored when it is built again.
        var scrollPosition = 0

        /**
         * One character per switchable setting, so every change gives another string and the same
         * choices the same string.
         */
        val settingsPrefix: String
            get() = (listOf(Operations, Additions, Subtractions, Multiplications, Divisions).flatMap { it.options } +
                    listOf(Additions.carryUp, Subtractions.carryDown, Operations.placeholder, Operations.helping))
                .joinToString("") { if (it.get()) "1" else "0" }
    }

    override val headerText = R.string.options

    override fun edit(target: FrameLayoutBuilder) {
        target.addScrollView {
            val position = scrollPosition
            view.post { view.scrollTo(0, position) }
            view.setOnScrollChangeListener { _, _, y, _, _ -> scrollPosition = y }
            addLinearLayout {
                setOrientationVertical()
                setWidthMatchParent()
                setPaddingsDP(0, 0, 0, 30)
                add(MenuGameVariants(this@MenuView))
                add(MenuOperations(this@MenuView))
                add(MenuGeneral(this@MenuView))
                add(StatisticSection(context))
                add(AwardsSection(context, this@MenuView))
                add(MenuTools(this@MenuView))
            }
        }
    }
}
