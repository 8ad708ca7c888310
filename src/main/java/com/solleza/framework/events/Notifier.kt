/*
 * Holds a value and runs registered callbacks on the main thread whenever set changes it. set
 * compares the new value with get, saves it through the overridable store, and then notifies
 * receivers. It notifies them directly when already on the main thread and posts the notification
 * there otherwise. Subclasses may move get and store to other storage. The typed subclasses add
 * shortcuts built on get and set.
 */
package com.solleza.framework.events

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds a value and tells its receivers each time it changes, always on the main thread.
 */
open class Notifier<T>(private var value: T) {

    private val receivers = CopyOnWriteArrayList<(T) -> Unit>()

    open fun get(): T = value

    protected open fun store(value: T) {
        this.value = value
    }

    fun set(value: T) {
        // An equal value is dropped: nothing is stored and no receiver runs.
        if (get() == value) return
        store(value)
        if (Looper.myLooper() == Looper.getMainLooper()) notifyReceivers()
        else Handler(Looper.getMainLooper()).post { notifyReceivers() }
    }

    operator fun contains(value: T) = get() == value

    private fun notifyReceivers() {
        // Each receiver reads get() when it runs, so a posted notice shows the value current at
        // that moment.
        receivers.forEach { it(get()) }
    }

    /**
     * The receiver gets the current value at once and then every change.
     */
    fun addReceiver(receiver: (T) -> Unit) {
        receivers.add(receiver)
        receiver(get())
    }

    fun removeReceiver(receiver: (T) -> Unit) {
        receivers.remove(receiver)
    }
}

open class IntNotifier(value: Int) : Notifier<Int>(value) {
    fun increase() = increase(1)
    fun increase(value: Int) = set(get() + value)
    fun decrease() = set(get() - 1)
}

open class LongNotifier(value: Long) : Notifier<Long>(value) {
    fun increase() = set(get() + 1)
}

open class BooleanNotifier(value: Boolean) : Notifier<Boolean>(value) {
    fun switch() = set(!get())
}

open class StringNotifier(value: String) : Notifier<String>(value)
