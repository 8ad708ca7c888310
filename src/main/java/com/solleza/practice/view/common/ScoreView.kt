/*
 * Builds the bottom score bar, which shows the last and today's scores as solved, failed and a
 * ratio, each next to a small icon. Both scores are loaded from the activity's database into
 * notifiers when the view is built. The text views subscribe to these notifiers, so setting one
 * refreshes its three numbers. Changes to settings or score mode bump the shared update counter,
 * and that reloads both scores.
 */
package com.solleza.practice.view.common

import com.solleza.framework.events.LongNotifier
import com.solleza.framework.events.Notifier
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.framework.view.TextViewBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import java.text.DecimalFormat

class ScoreView(val parent: MainActivity) : LinearLayoutBuilder.Editor {

    companion object {
        // Increased to reload both scores from the database
        val update = LongNotifier(0)

        /**
         * Ratio of solved to failed; with zero or one failure the solved count is returned as is.
         * For example, 10 solved and 4 failed gives 2.5, and 10 solved with 1 failed gives 10.
         */
        fun getQuoteValue(score: Score) : Double {
            return if (score.failed > 1) {
                score.solved.toDouble() / score.failed
            } else {
                score.solved.toDouble()
            }
        }

        fun getQuote(score: Score) : String {
            val quoteValue = getQuoteValue(score)
            // Always two decimals with at least one integer digit, so 2.5 shows as 2.50 and 0 as
            // 0.00. The decimal separator follows the default locale.
            return DecimalFormat("#0.00").format(quoteValue)
        }
    }

    val currentScore = Notifier(parent.db.getCurrentScore())
    val lastScore = Notifier(parent.db.getLastScore())

    private fun addIcon(target: LinearLayoutBuilder, imageId: Int, marginRight: Int) {
        target.addImageView {
            setSizeDP(16)
            setMarginsDP(0,0,marginRight,2)
            setDrawableId(imageId)
        }
    }

    private fun formatText(target: TextViewBuilder) {
        // Order matters: TextFormat sets its own dark color, so the white color must be applied
        // after it.
        target.add(TextFormat(14))
        target.setTextColorID(R.color.white)
    }

    private fun addLastResults(target: LinearLayoutBuilder) {
        target.addTextView {
            formatText(this)
            addReceiver(lastScore) { lastScore ->
                setText(lastScore.solved.toString())
            }
        }

        addIcon(target, R.drawable.mini_icon_ok, 5)

        target.addTextView {
            formatText(this)
            addReceiver(lastScore) { lastScore ->
                setText(lastScore.failed.toString())
            }
        }

        addIcon(target, R.drawable.mini_icon_fail, 5)

        target.addTextView {
            formatText(this)
            addReceiver(lastScore) { lastScore ->
                setText(getQuote(lastScore))
            }
        }

        addIcon(target, R.drawable.mini_icon_quote, 0)
    }

    private fun addCurrentResults(target: LinearLayoutBuilder) {
        target.addTextView {
            formatText(this)
            setTextId(R.string.today)
        }

        addIcon(target, R.drawable.mini_icon_vorward, 0)

        target.addTextView {
            formatText(this)
            addReceiver(currentScore) { currentScore ->
                setText(currentScore.solved.toString())
            }
        }

        addIcon(target, R.drawable.mini_icon_ok, 5)

        target.addTextView {
            formatText(this)
            addReceiver(currentScore) { currentScore ->
                setText(currentScore.failed.toString())
            }
        }

        addIcon(target, R.drawable.mini_icon_fail, 5)

        target.addTextView {
            formatText(this)
            addReceiver(currentScore) { currentScore ->
                setText(getQuote(currentScore))
            }
        }

        addIcon(target, R.drawable.mini_icon_quote, 0)
    }

    override fun edit(target: LinearLayoutBuilder) {
        // Settings and score-mode changes only bump the counter rather than reloading directly, so
        // the reload logic lives in one receiver.
        target.addReceiver(Preferences.settings) {
            update.increase()
        }

        target.addReceiver(Preferences.scoreModeVariant) {
            update.increase()
        }

        target.addReceiver(update) {
            // Reloads both scores whenever the update counter changes; the notifiers then push the
            // new values to the text views.
            currentScore.set(parent.db.getCurrentScore())
            lastScore.set(parent.db.getLastScore())
        }

        target.addLinearLayout {
            // Hides the whole bar whenever the page currently shown reports scoresVisible as
            // false.
            addReceiver(this@ScoreView.parent.content) { content ->
                setVisible(content.scoresVisible)
            }

            setBackgroundColorId(R.color.scores_background)
            setOrientationHorizontal()
            setWidthMatchParent()
            setGravityBottom()
            setPaddingsDP(5, 0)

            addLastResults(this)

            addFiller()

            addCurrentResults(this)
        }
    }
}
