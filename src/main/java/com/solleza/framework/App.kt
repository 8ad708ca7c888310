package com.solleza.framework

import android.app.Application
import android.content.SharedPreferences

/**
 * The application; gives resources and preferences to code that has no Context.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App

        val preferences: SharedPreferences
            get() = instance.getSharedPreferences("preferences", MODE_PRIVATE)

        fun getString(id: Int): String = instance.getString(id)

        fun getColor(id: Int): Int = instance.getColor(id)
    }
}
