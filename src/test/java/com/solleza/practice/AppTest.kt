package com.solleza.practice

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solleza.practice.view.MainActivity
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts MainActivity as Android does and finds, clicks and waits as a user would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    fun start(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(1)
        return activity
    }

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun views(root: View = activity.window.decorView): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf()

    fun texts() = views().filter { it.isShown }.filterIsInstance<TextView>().map { it.text.toString() }

    fun text(text: String) = views().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }

    fun image(drawableId: Int) =
        views().filterIsInstance<ImageView>().first { it.isShown && it.drawable != null && shadowOf(it.drawable).createdFromResId == drawableId }

    /**
     * Clicks the view or, as a touch would, the nearest ancestor that listens for clicks, then
     * lets the given seconds pass.
     */
    fun click(view: View, seconds: Long = 1) {
        var target = view
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
        idle(seconds)
    }

    fun click(text: String) = click(text(text))
}
