/*
 * Builds a scrollable statistics page: a vertical list with one small text row per score from
 * getLast30Days, in query order, followed by the two app name parts in larger text.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat

class StatisticPage constructor(context: MainActivity, parent: Page)
    : Page(context, parent)
{
    override val headerText = R.string.statistics

    override fun edit(target: FrameLayoutBuilder) {
        target.addScrollView {
            addLinearLayout {
                setBackgroundColorId(R.color.white80)
                setOrientationVertical()
                setSizeMatchParent()
                setPaddingsDP(10, 10, 10, 30)

                // With no scores returned, the page shows only the two name lines.
                for (score in context.db.getLast30Days()){
                    // Fields are joined with hyphens, so a score with solved 12 and failed 3 reads
                    // date-12-3-settings.
                    var row = score.date + "-" + score.solved + "-" + score.failed + "-" + score.settings
                    addTextView {
                        add(TextFormat(20))
                        setText(row)
                    }
                }

                addTextView {
                    add(TextFormat(30))
                    setTextId(R.string.app_name_part1)
                }
                addTextView {
                    add(TextFormat(30))
                    setTextId(R.string.app_name_part2)
                }
            }
        }
    }
}
