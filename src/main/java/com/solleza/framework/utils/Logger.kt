package com.solleza.framework.utils

import android.util.Log

/**
 * Writes to the Android log, tagged with the source's class name.
 */
object Logger {
    fun info(source: Any, message: String) {
        Log.i(source.javaClass.simpleName, message)
    }

    fun error(source: Any, message: String) {
        Log.e(source.javaClass.simpleName, message)
    }
}
