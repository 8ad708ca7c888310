package com.solleza.framework.view

import android.view.View
import android.view.ViewGroup
import com.solleza.framework.events.Notifier
import com.solleza.math.practice.R

/**
 * Ties each receiver to the view it was added on, so that removed views stop reacting.
 */
object Receivers {

    private class Receiver<T>(val notifier: Notifier<T>, val receiver: (T) -> Unit) {
        fun remove() = notifier.removeReceiver(receiver)
    }

    @Suppress("UNCHECKED_CAST")
    private fun of(view: View) = view.getTag(R.id.receivers) as MutableList<Receiver<*>>?

    fun register(view: View) {
        if (of(view) == null) view.setTag(R.id.receivers, mutableListOf<Receiver<*>>())
    }

    fun <T> add(view: View, notifier: Notifier<T>, receiver: (T) -> Unit) {
        register(view)
        of(view)!!.add(Receiver(notifier, receiver))
        notifier.addReceiver(receiver)
    }

    /**
     * Unhooks every receiver in the view and below it.
     */
    fun release(view: View) {
        of(view)?.apply { forEach { it.remove() }; clear() }
        if (view is ViewGroup) for (i in 0 until view.childCount) release(view.getChildAt(i))
    }
}
