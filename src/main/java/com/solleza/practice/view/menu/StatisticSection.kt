/*
 * Builds a menu's statistics block: a header, an image holding a line chart of solved and failed
 * counts over 31 days, and a row that toggles Preferences.scoreModeVariant. The chart is drawn
 * into a fresh 800x300 bitmap from context.db.getLast30Days() each time Preferences.settings or
 * scoreModeVariant notifies a receiver. Drawing lays down the grid first and then both graphs,
 * which share one maximum and so one vertical scale. Days are matched by "yyyyMMdd" strings, and a
 * day with no entry plots as zero.
 */
package com.solleza.practice.view.menu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.solleza.framework.App
import com.solleza.framework.utils.Logger
import com.solleza.framework.view.ImageViewBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Score
import com.solleza.practice.view.common.TextFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.random.Random

class StatisticSection(val context: MainActivity) : LinearLayoutBuilder.Editor {

    //------------------------------------------------------------------------------------
    //  edit
    //------------------------------------------------------------------------------------

    override fun edit(target: LinearLayoutBuilder) {

        target.add(MenuSectionHeader(R.string.statistics))

        target.addImageView { imageView ->
            imageView.setWidthMatchParent()
            imageView.setAdjustViewBounds(true)
            imageView.setMarginsDP(5, 0, 5, 0)
            imageView.setPaddingsDP(10, 10)

            imageView.setBackgroundGradient {
                it.setCornerRadius(10)
                it.setStroke(2, R.color.black)
                it.setColorId(R.color.white)
            }

            // Both receivers call createImage, so a change to either preference rebuilds the whole
            // bitmap instead of editing the old one.
            imageView.addReceiver(Preferences.settings) { _ ->
                createImage(imageView )
            }

            imageView.addReceiver(Preferences.scoreModeVariant) { _ ->
                createImage(imageView )
            }
        }

        addStatisticPref(target)
    }

    private fun addStatisticPref(target: LinearLayoutBuilder) {

        val scoreModeVariant = Preferences.scoreModeVariant

        target.addLinearLayout { linearLayout ->
            linearLayout.setMarginsDP(5, 5, 5, 0)
            linearLayout.setOrientationHorizontal()

            linearLayout.addCheckbox { checkbox ->
                checkbox.setColor(R.color.black90)
                // The checkbox only mirrors the preference; a click switches the preference, and
                // the receiver then sets the checked state.
                checkbox.addReceiver(scoreModeVariant) { status -> checkbox.setChecked(status ) }
                checkbox.setOnClickListener { scoreModeVariant.switch() }
            }

            linearLayout.addTextView { textView ->
                textView.setTextId(R.string.statisticsLabel)
                textView.add(TextFormat(18))
            }

            // The row switches the preference too, so tapping the label also toggles it, while a
            // tap on the checkbox is handled by the checkbox's own listener.
            linearLayout.setOnClickListener { scoreModeVariant.switch() }

            linearLayout.setBackgroundGradient {
                it.setCornerRadius(10)
                it.setColorId(R.color.white80)
            }
        }
    }

    //------------------------------------------------------------------------------------
    //  image creation
    //------------------------------------------------------------------------------------

    internal  fun createImage(target: ImageViewBuilder ) {
        // Fixed pixel size; with match-parent width and adjustViewBounds the view scales it and
        // keeps the 8:3 ratio.
        val bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val source = context.db.getLast30Days()

        // The grid is drawn first so the graph lines paint over it.
        drawRaster(canvas)
        drawGraphs(canvas, source)

        target.view.setImageBitmap(bitmap)
    }

    // Generates seeded sample scores for the last 31 days
    private fun createRandomSource(): List<Score>  {
        val cal = Calendar.getInstance()
        val r = Random(1234568L)
        val scoreList = mutableListOf<Score>()
        // a = 0 is today and a = 30 is thirty days back; at a = 30 solved falls in 20..69 and
        // failed in 0..59.
        for ( a in 0..30 ) {
            val score = Score()
            score.date = SimpleDateFormat("yyyyMMdd").format(cal.time)
            score.solved = r.nextInt(50) + 50 - a
            score.failed = r.nextInt(a + 30)
            scoreList.add(score)
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        return scoreList
    }

    //------------------------------------------------------------------------------------
    //  data analyse
    //------------------------------------------------------------------------------------

    private fun getMaxValue(data: List<Score>): Int {
        val cal = Calendar.getInstance()
        val max = Score()

        // Walks the same 31 dates as drawGraphs, so the maximum covers exactly the plotted points.
        for ( a in 0..30 ) {
            val date = SimpleDateFormat("yyyyMMdd").format(cal.time)
            val item = getDailyScore(data, date)
            Logger.info(this, "score-item m" + item.date + " " + item.solved + " " + item.failed)
            max.solved = Math.max(max.solved, item.solved)
            max.failed = Math.max(max.failed, item.failed)
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }

        // At least 1, so calculateY never divides by zero when every day is empty.
        return Math.max(Math.max(max.solved, max.failed), 1)
    }

    /**
     * Sums every entry for the date, so duplicate rows for a day add up; no match gives a Score
     * with zero counts.
     */
    private fun getDailyScore(data: List<Score>, date: String): Score {
        val item = Score()
        item.date = date
        for (score in data) {
            if ( date == score.date ) {
                item.solved += score.solved
                item.failed += score.failed
            }
        }
        return item
    }

    //------------------------------------------------------------------------------------
    //  draw raster
    //------------------------------------------------------------------------------------

    private fun drawRaster(target: Canvas) {
        val paint = Paint()

        paint.style = Paint.Style.FILL
        paint.strokeWidth = 5f
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = App.getColor(R.color.lightGrey)

        // On 800x300 this gives vertical lines at x = 25, 75 … 775 and horizontal lines at y = 25
        // … 275.
        for ( a in 25 until target.width step 50 ) {
            target.drawLine(a * 1f, 0f, a * 1f, target.height * 1f, paint)
        }

        for ( a in 25 until target.height step 50 ) {
            target.drawLine(0f, a * 1f, target.width * 1f, a * 1f, paint)
        }
    }

    //------------------------------------------------------------------------------------
    //  draw graphs
    //------------------------------------------------------------------------------------

    private fun calculateY(score: Score, maxY: Int, height: Int, colorId: Int): Float {
        // The color picks the series: solvedDark plots solved, any other color plots failed.
        val value =  if ( colorId == R.color.solvedDark ) score.solved else score.failed
        // Flips the value because canvas y grows downward: height 300, maxY 60, value 20 gives 300
        // − 100 = 200, and value equal to maxY lands on the top edge.
        return (height * 1f) - (value * 1f) * height / maxY
    }

    private fun drawGraphs(target: Canvas, source: List<Score>) {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 10f
        paint.strokeCap = Paint.Cap.ROUND

        val cal = Calendar.getInstance()
        val maxValue = getMaxValue(source)

        // Failed is drawn first, so where the curves overlap the solved line lies on top.
        for (colorId in listOf( R.color.failedDark, R.color.solvedDark ) ) {
            var x1 = 0f
            var y1 = 0f

            // Resets the calendar for each series so both walk the same dates from today.
            cal.time = Date()
            paint.color = App.getColor(colorId)

            for (a in 0..30) {
                val date = SimpleDateFormat("yyyyMMdd").format(cal.time)
                val item = getDailyScore(source, date)

                // Today sits at the right edge; a * width / 30 is integer division, so a = 1 gives
                // 800 − 26 = 774 and a = 30 gives 0.
                val x2 = ((target.width * 1f) - (a * target.width / 30))
                val y2 = calculateY(item, maxValue, target.height, colorId)

                // The first point only seeds x1 and y1, so each series gets 30 segments.
                if ( a > 0 ) {
                    target.drawLine(x1, y1, x2, y2, paint)
                }

                x1 = x2
                y1 = y2

                cal.add(Calendar.DAY_OF_MONTH, -1)
            }
        }
    }
}
