/*
 * Reports a usage event to a remote log server over HTTPS. Each Event carries a short code, and
 * the companion holds the first-open, open and print events. send starts a background thread that
 * waits two seconds, then makes one GET whose query carries the code and the device locale. Any
 * exception inside request is caught and logged, so callers never see it.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.Logger

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import java.security.SecureRandom
import java.util.Locale

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext

import kotlin.text.Charsets

/**
 * To track which events where taking place from users.
 */
class Event(val event: String) {

    companion object {

        val FirstOpen = Event("1")
        val Open = Event("2")
        val Print = Event("3")
    }

    private fun request() {
        try {
            val locale = Locale.getDefault().toString()
            val urlString = "https://www.logserver.example/log.php?event=math-$event&locale=$locale"
            val url = URL(urlString)

            Logger.info(this, "url: $url")

            // Uses a new TLS context with default key and trust managers and 7-second read and
            // connect timeouts. The whole response body is read only so it can be logged.
            with(url.openConnection() as HttpsURLConnection) {
                val context: SSLContext = SSLContext.getInstance("TLS")
                context.init(null, null, SecureRandom())
                sslSocketFactory = context.socketFactory
                readTimeout = 7000 // milliseconds
                connectTimeout = 7000 // milliseconds
                requestMethod = "GET"

                setRequestProperty("Content-Type", "application/x-www-form-urlencoded; utf-8")
                doInput = true
                connect()

                val br = BufferedReader(
                        InputStreamReader(inputStream, Charsets.UTF_8))
                val response = StringBuilder()
                var responseLine: String? = null
                while (br.readLine().also { responseLine = it } != null) {
                    response.append(responseLine)
                }
                Logger.info(this@Event, "response:$response")

                disconnect()
            }

        } catch (e: Exception) {
            Logger.error(this, e.toString())
        }
    }

    fun send() {
        // Keeps the delay and network call off the caller's thread, starting a new thread on each
        // call.
        Thread {
            Thread.sleep(2000)

            request()
        }.start()
    }
}
