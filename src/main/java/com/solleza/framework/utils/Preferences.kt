/*
 * Backs the notifier types with the app's SharedPreferences: get reads the key and falls back to
 * the constructor default kept in the parent, and store writes with apply. Because set compares
 * against get, setting the stored value, or the default before anything is stored, notifies no
 * one.
 */
package com.solleza.framework.utils

import com.solleza.framework.App
import com.solleza.framework.events.BooleanNotifier
import com.solleza.framework.events.IntNotifier
import com.solleza.framework.events.StringNotifier

/**
 * Notifiers whose value lives in the app's SharedPreferences: the default until set, then what was
 * stored.
 */
class IntPreference(private val key: String, default: Int) : IntNotifier(default) {
    override fun get() = App.preferences.getInt(key, super.get())
    override fun store(value: Int) = App.preferences.edit().putInt(key, value).apply()
}

class BooleanPreference(private val key: String, default: Boolean) : BooleanNotifier(default) {
    override fun get() = App.preferences.getBoolean(key, super.get())
    override fun store(value: Boolean) = App.preferences.edit().putBoolean(key, value).apply()
}

class StringPreference(private val key: String, default: String) : StringNotifier(default) {
    /**
     * The default passed in is non-null and is returned when the key is absent.
     */
    override fun get(): String = App.preferences.getString(key, super.get())!!
    override fun store(value: String) = App.preferences.edit().putString(key, value).apply()
}
