package com.solleza.practice

import android.content.Intent
import com.solleza.framework.App
import com.solleza.math.practice.R
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.games.exercises.GamePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as Android does: the launcher activity named in the manifest, in the app's class.
 */
class StartTest : AppTest() {

    @Test
    fun startShowsHeaderScoresAndExerciseList() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Intent.ACTION_MAIN, intent.action)
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<MainActivity>
        controller = Robolectric.buildActivity(launcher, intent).setup()
        idle(1)

        assertTrue(activity.content.get() is GamePage)
        assertTrue(text(activity.getString(R.string.math_training)).isShown)
        assertTrue(image(R.drawable.menu).isShown)
        assertTrue(text(activity.getString(R.string.today)).isShown)
        assertTrue(text(GamePage.currentExercise.get().toString()).isShown)
        assertTrue(image(R.drawable.bgr03).isShown)
    }
}
