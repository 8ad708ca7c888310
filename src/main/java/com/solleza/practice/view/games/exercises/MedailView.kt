/*
 * Shows the day's medal and how many correct answers the next one still needs, both read from
 * stored counters. edit clears the counters when the stored day is not today. receive takes each
 * answer, tracks the current run of correct answers and the day's best run, and adds to a lasting
 * medal tally at 10, 20 or 30.
 */
package com.solleza.practice.view.games.exercises

import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.StringPreference
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.TextFormat
import java.text.SimpleDateFormat
import java.util.Date

class MedailView(val context: MainActivity) : LinearLayoutBuilder.Editor {

    override fun edit(target: LinearLayoutBuilder) {

        // start a fresh streak every day
        if (!date.contains(formattedDate())) {
            // Dates are compared as yyyyMMdd strings, so the reset happens on the first build
            // after the local day changes.
            date.set(formattedDate())
            counter.set(0)
            result.set(0)
        }

        target.addImageView {

            addReceiver(result) { c ->
                setDrawableId(
                    when {
                        c >= 30 -> R.drawable.medail_gold
                        c >= 20 -> R.drawable.medail_silver
                        c >= 10 -> R.drawable.medail_bronze
                        else -> R.drawable.medail_none
                    }
                )
            }

            setSizeDP(60)
        }


        target.addTextView {

            setWidthDP(60)
            setGravityCenter()

            add(TextFormat(16))
            setIncludeFontPadding(false)

            // remaining correct answers until the next medal
            addReceiver(counter) { c ->
                setText(
                    when {
                        // The goal comes from the day's best run but is counted down from the
                        // current run: result 12 and counter 5 show 20 - 5 = 15.
                        result.get() < 10 -> (10 - c).toString()
                        result.get() < 20 -> (20 - c).toString()
                        result.get() < 30 -> (30 - c).toString()
                        else -> ""
                    }
                )
            }
        }
    }

    companion object {

        var result = IntPreference("medail-result", 0)
        var counter = IntPreference("medail-counter", 0)
        var date = StringPreference("medail-date", "")

        fun receive(value: Boolean) {
            if (value) {
                if (counter.get() <= 30) counter.increase()
                // Result rises only when the run beats the day's best, so each tally is credited
                // at most once a day; a second run up to 10 after result is already 10 adds
                // nothing.
                if (counter.get() > result.get()) {
                    result.set(counter.get())
                    when (counter.get()) {
                        10 -> Preferences.medailsBronce.increase()
                        20 -> Preferences.medailsSilver.increase()
                        30 -> Preferences.medailsGold.increase()
                    }
                }
            } else counter.set(0)
        }

        fun formattedDate(): String {
            return SimpleDateFormat("yyyyMMdd").format(Date())
        }
    }
}
