package com.solleza.framework

import android.widget.LinearLayout
import com.solleza.framework.events.IntNotifier
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.framework.view.Receivers
import com.solleza.practice.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

class ReceiversTest : AppTest() {

    @Test
    fun receiverRunsAtOnceOnEachChangeOnTheMainThreadUntilReleased() {
        val layout = LinearLayoutBuilder(LinearLayout(RuntimeEnvironment.getApplication()))
        val notifier = IntNotifier(1)
        val received = mutableListOf<Int>()
        layout.addLinearLayout { addReceiver(notifier) { received += it } }
        notifier.set(1)
        notifier.set(2)
        thread { notifier.set(3) }.join()
        assertEquals(listOf(1, 2), received)
        idle(1)
        assertEquals(listOf(1, 2, 3), received)

        Receivers.release(layout.view)
        notifier.set(4)
        assertEquals(listOf(1, 2, 3), received)
    }
}
