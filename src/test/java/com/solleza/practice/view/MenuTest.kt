package com.solleza.practice.view

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter.LayoutResultCallback
import android.print.PrintDocumentAdapter.WriteResultCallback
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.provider.MediaStore
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.core.Additions
import com.solleza.practice.core.Operations
import com.solleza.practice.core.Preferences
import com.solleza.practice.core.Subtractions
import com.solleza.practice.view.games.exercises.GamePage
import com.solleza.practice.view.games.memo.MemoPage
import com.solleza.practice.view.menu.MenuView
import com.solleza.practice.view.menu.about.AboutPage
import com.solleza.practice.view.menu.awards.AwardsPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.text.SimpleDateFormat
import java.util.Calendar

class MenuTest : AppTest() {

    /** Hands the test the worksheet's WebView. */
    @Implements(WebView::class)
    class WorksheetView : ShadowWebView() {
        @RealObject lateinit var real: WebView

        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
            last = this
        }

        @Implementation
        fun createPrintDocumentAdapter(name: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, signal: CancellationSignal?,
                                  callback: LayoutResultCallback?, extras: Bundle?) {}
            override fun onWrite(pages: Array<out PageRange>?, file: ParcelFileDescriptor?, signal: CancellationSignal?,
                                 callback: WriteResultCallback?) {}
        }
        companion object { var last: WorksheetView? = null }
    }

    /** The device's print service: records the jobs handed to it. */
    @Implements(PrintManager::class)
    class PrintService {
        @Implementation
        fun print(jobName: String, adapter: PrintDocumentAdapter?, attributes: PrintAttributes?): PrintJob? {
            jobs += jobName
            return null
        }
        companion object { val jobs = mutableListOf<String>() }
    }

    private fun openMenu() {
        start()
        click(image(R.drawable.menu))
    }

    @Test
    fun headerIconOpensMenuAndCloseGoesBack() {
        openMenu()
        assertTrue(activity.content.get() is MenuView)
        assertTrue(text(activity.getString(R.string.options)).isShown)
        click(image(R.drawable.close))
        assertTrue(activity.content.get() is GamePage)
        assertTrue(text(activity.getString(R.string.math_training)).isShown)
    }

    @Test
    fun chosenGameVariantOpensAndIsKeptForTheNextStart() {
        openMenu()
        click(image(R.drawable.memo))
        assertTrue(activity.content.get() is MemoPage)
        assertEquals(4, Preferences.gameVariant.get())
        close()
        start()
        assertTrue(activity.content.get() is MemoPage)
    }

    @Test
    fun everySettingsSwitchChangesSettingsAndExercises() {
        openMenu()
        val seen = mutableSetOf(Preferences.settings.get())
        fun switched() = assertTrue(seen.add(Preferences.settings.get()))
        click(activity.getString(R.string.multiplication)); switched()
        click(activity.getString(R.string.addition)); switched()
        click(activity.getString(R.string.subtraction)); switched()
        // Multiplication is the last operation left on, so it stays on.
        click(activity.getString(R.string.multiplication))
        assertTrue(Operations.multiplication.get())
        val carry = views().filterIsInstance<CheckBox>()
        click(carry[0]); switched()
        assertTrue(Additions.carryUp.get())
        click(carry[1]); switched()
        assertTrue(Subtractions.carryDown.get())
        click(activity.getString(R.string.placeholder)); switched()
        click(activity.getString(R.string.helping)); switched()
        click(image(R.drawable.close))
        assertTrue(GamePage.currentList.all { it.content.contains("⋅") })
        assertTrue(texts().contains(GamePage.currentExercise.get().toString()))
    }

    @Test
    fun optionGroupsKeepOneOperationAndARangeFromTheBottom() {
        start()
        Operations.handleSwitch(Operations.subtraction)
        Operations.handleSwitch(Operations.addition)
        assertTrue(Operations.addition.get())
        Additions.handleSwitch(Additions.to50)
        assertEquals(listOf(true, true, true, true, false, false, false), Additions.options.map { it.get() })
        Additions.handleSwitch(Additions.to10)
        assertEquals(listOf(true, false, false, false, false, false, false), Additions.options.map { it.get() })
    }

    @Test
    fun backgroundButtonsStepThroughTheImagesAndWrap() {
        openMenu()
        click(image(R.drawable.next_button))
        assertEquals(3, Preferences.background.get())
        assertTrue(image(R.drawable.bgr04).isShown)
        Preferences.background.set(11)
        click(image(R.drawable.next_button))
        assertEquals(1, Preferences.background.get())
        click(image(R.drawable.back_button))
        assertEquals(11, Preferences.background.get())
        assertTrue(image(R.drawable.bgr12).isShown)
        click(image(R.drawable.galery_button))
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(activity).nextStartedActivityForResult.intent.data)
    }

    @Test
    fun statisticsCheckboxSwitchesScoreModeAndScoreBarFollows() {
        openMenu()
        activity.db.increaseSolved()
        click(activity.getString(R.string.multiplication))
        val today = text(activity.getString(R.string.today))
        val row = today.parent as android.view.ViewGroup
        val solvedToday = row.getChildAt(row.indexOfChild(today) + 2) as TextView
        assertEquals("0", solvedToday.text.toString())
        click(activity.getString(R.string.statisticsLabel))
        assertFalse(Preferences.scoreModeVariant.get())
        assertEquals("1", solvedToday.text.toString())
        val day = Calendar.getInstance()
        val key = SimpleDateFormat("yyyyMMdd")
        val todayKey = key.format(day.time)
        day.add(Calendar.DATE, -40)
        activity.db.writableDatabase.execSQL("INSERT INTO scores VALUES (?, '', 5, 0)", arrayOf(key.format(day.time)))
        assertEquals(setOf(todayKey), activity.db.getLast30Days().map { it.date }.toSet())
    }

    @Test
    fun awardsPanelOpensAwardsPage() {
        openMenu()
        click(activity.getString(R.string.awards))
        assertTrue(activity.content.get() is AwardsPage)
        assertTrue(text(activity.getString(R.string.award_fox)).isShown)
    }

    @Test
    @Config(shadows = [WorksheetView::class, PrintService::class])
    fun worksheetExportBuildsFiftySixExercisesAndPrintsThem() {
        openMenu()
        click(activity.getString(R.string.export))
        val worksheet = WorksheetView.last!!
        val html = worksheet.lastLoadDataWithBaseURL.data
        assertEquals(56, html.split("<td><p>").size - 1)
        assertTrue(html.contains(activity.getString(R.string.print_header)))
        worksheet.webViewClient.onPageFinished(worksheet.real, "about:blank")
        assertTrue(PrintService.jobs.single().startsWith("Mathe-"))
    }

    @Test
    fun aboutPageOpensAndBackKeepsTheMenuScrollPosition() {
        openMenu()
        views().filterIsInstance<ScrollView>().first().scrollTo(0, 300)
        idle(1)
        assertEquals(300, MenuView.scrollPosition)
        click(activity.getString(R.string.about))
        assertTrue(activity.content.get() is AboutPage)
        assertTrue(text(activity.getString(R.string.impressum_header)).isShown)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertTrue(activity.content.get() is MenuView)
        assertEquals(300, views().filterIsInstance<ScrollView>().first().scrollY)
        assertNotEquals(0, MenuView.scrollPosition)
    }
}
