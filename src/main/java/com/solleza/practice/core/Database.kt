/*
 * Keeps daily practice results in a local SQLite table and hands them to the score views. Each row
 * holds a yyyyMMdd date, a settings string from MenuView.settingsPrefix, and solved and failed
 * counters. increaseSolved and increaseFailed read today's row for the current settings, creating
 * it if absent, write the new count back and bump ScoreView.update. The read methods return
 * today's score, the all-time total or the last 30 days. Preferences.scoreModeVariant decides
 * whether results are kept apart per settings string or summed across all of them.
 */
package com.solleza.practice.core

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.solleza.framework.utils.Logger
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Score
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.menu.MenuView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Score database.
 */
class Database(val parent: MainActivity) : SQLiteOpenHelper(parent, "mydb05", null, 3) {

    /**
     * A new database gets both tables here, while onUpgrade adds only the medails table.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        createScoresTable(db)
        createMedailsTable(db)
    }

    /**
     * Only a move to version 3 does anything, and it creates medailsV3 without touching scores, so
     * stored results survive.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        if (newVersion == 3) createMedailsTable(db)
    }

    private fun createScoresTable(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE scores (date TEXT, settings TEXT, solved INTEGER, failed INTEGER)")
    }

    private fun createMedailsTable(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE medailsV3 (type TEXT, count INTEGER)")
    }

    /**
     * Starts a row at zero solved and zero failed for this day and settings, so the later UPDATE
     * in increaseSolved or increaseFailed has a row to change.
     */
    private fun initCurrentScore(db: SQLiteDatabase, today: String, settings: String) {
        db.execSQL("INSERT INTO scores (date, settings, solved, failed) VALUES (?, ?, 0, 0)", arrayOf(today, settings))
    }

    fun getLast30Days(): List<Score> {
        val db = readableDatabase

        // Dates are fixed-width yyyyMMdd text, so string comparison with strftime in local time
        // orders them by day, with the cutoff 30 days back included.
        val query = "SELECT solved, failed, date, settings FROM scores WHERE date >= strftime('%Y%m%d', 'now', 'localtime', '-30 days')"
        val cursor = db.rawQuery(query, null)

        val scores = mutableListOf<Score>()
        while (cursor.moveToNext()) {
            val score = Score()
            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
            score.date = cursor.getString(2)
            score.settings = cursor.getString(3)

            scores.add(score)
        }
        cursor.close()

        val filteredScores = mutableListOf<Score>()
        for (score in scores) {
            // When results are split by settings, a row is dropped if
            // Preferences.settings.contains(score.settings) is false. Otherwise every row is kept,
            // one entry per date and settings pair.
            if (Preferences.scoreModeVariant.get() && !Preferences.settings.contains(score.settings)) continue
            filteredScores.add(score)
        }
        return filteredScores
    }


    /**
     * Returns exactly 31 entries, newest first, one per calendar day from today back 30 days. A
     * day with no rows still appears with zero counts, and several settings rows on one day are
     * summed into one entry.
     */
    fun getLast30DaysWithoutGaps(): List<Score> {
        val db = readableDatabase

        val query = "SELECT solved, failed, date FROM scores WHERE date >= strftime('%Y%m%d', 'now', 'localtime', '-30 days')"
        val cursor = db.rawQuery(query, null)

        val last30Days = mutableListOf<Score>()

        while (cursor.moveToNext()) {
            val score = Score()
            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
            score.date = cursor.getString(2)

            last30Days.add(score)
        }
        cursor.close()

        val dailyScores = mutableListOf<Score>()
        val cal = Calendar.getInstance()
        // 0..30 is inclusive, giving 31 passes. Each pass formats the calendar's current local
        // day, then steps it back one day.
        for (i in 0..30) {
            dailyScores.add(getDailyScore(last30Days, SimpleDateFormat("yyyyMMdd").format(cal.time)))
            cal.add(Calendar.DATE, -1)
        }

        return dailyScores
    }

    /**
     * Performs a linear scan over the fetched rows. For example, two rows on the same date with
     * solved 3 and 5 give 8 solved.
     */
    private fun getDailyScore(last30Days: List<Score>, date: String): Score {
        val score = Score()
        score.date = date

        for (daily in last30Days) {
            if (date == daily.date) {
                score.solved = score.solved + daily.solved
                score.failed = score.failed + daily.failed
            }
        }

        return score
    }

    /**
     * Reads today's counters for one settings string. If no row exists, it inserts a zeroed one
     * and returns a Score with nothing read into it.
     */
    private fun getCurrentScore(db: SQLiteDatabase, today: String, settings: String): Score {
        val cursor = db.rawQuery("SELECT solved, failed FROM scores WHERE date=? AND settings=?", arrayOf(today, settings))

        val score = Score()
        if (cursor.count == 0) {
            initCurrentScore(db, today, settings)
        } else {
            cursor.moveToNext()
            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
        }
        cursor.close()
        return score
    }

    private fun getCurrentScore(db: SQLiteDatabase, today: String): Score {
        logDB(db)

        // An aggregate without GROUP BY yields one row, so all of today's settings rows are summed
        // into a single result.
        val cursor = db.rawQuery("SELECT SUM(solved) AS solved, SUM(failed) AS failed FROM scores WHERE date=?", arrayOf(today))

        val score = Score()

        if (cursor.count > 0) {
            cursor.moveToNext()

            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
        }
        cursor.close()

        return score
    }

    /**
     * Sums solved and failed over every date for this settings string, giving that setting's
     * all-time total. The today argument is used only when a row must be started.
     */
    private fun getLastScore(db: SQLiteDatabase, today: String, settings: String): Score {
        val cursor = db.rawQuery("SELECT SUM(solved) AS solved, SUM(failed) AS failed FROM scores WHERE settings=?", arrayOf(settings))

        val score = Score()
        if (cursor.count == 0) {
            initCurrentScore(db, today, settings)
        } else {
            cursor.moveToNext()
            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
        }
        cursor.close()

        return score
    }

    /**
     * Performs the same all-time sum over the whole table, with no settings filter.
     */
    private fun getLastScore(db: SQLiteDatabase, today: String): Score {
        val cursor = db.rawQuery("SELECT SUM(solved) AS solved, SUM(failed) AS failed FROM scores", null)

        val score = Score()

        if (cursor.count > 0) {
            cursor.moveToNext()

            score.solved = cursor.getInt(0)
            score.failed = cursor.getInt(1)
        }
        cursor.close()

        return score
    }

    /**
     * Logs every row of scores as one comma-separated line. It runs before the current and total
     * scores are read.
     */
    private fun logDB(db: SQLiteDatabase) {
        val cursor = db.rawQuery("SELECT date, settings, solved, failed FROM scores", null)

        while (cursor.moveToNext()) {
            val date = cursor.getString(0)
            val settings = cursor.getString(1)
            val solved = cursor.getInt(2)
            val failed = cursor.getInt(3)

            Logger.info(this, "$date,$settings,$solved,$failed")
        }
        cursor.close()
    }

    fun increaseSolved(): Int {
        return increaseSolved(1)
    }

    /**
     * Adds value to the solved series and to today's solved count for the current settings, then
     * returns the new count. For example, a stored 4 with value 1 writes and returns 5.
     */
    fun increaseSolved(value: Int): Int {
        Preferences.solvedSeries.increase(value)

        // The series drives the awards. At 20 or more awardOwl is set, and at 50 or more awardFox
        // is set, each only while contains(false) holds for it.
        if (Preferences.awardOwl.contains(false) && Preferences.solvedSeries.get() >= 20) Preferences.awardOwl.set(true)
        if (Preferences.awardFox.contains(false) && Preferences.solvedSeries.get() >= 50) Preferences.awardFox.set(true)

        val db = writableDatabase

        val today = getDate()
        val settings = MenuView.settingsPrefix

        // This read also inserts today's row when it is missing. That must happen before the
        // UPDATE below, because an UPDATE matching no row changes nothing.
        val currentScore = getCurrentScore(db, today, settings)
        val score = currentScore.solved + value

        Logger.info(this, "score=$score")
        // The new total goes into the SQL text, while date and settings are passed as bound
        // arguments.
        db.execSQL("UPDATE scores SET solved = $score WHERE date=? AND settings=?", arrayOf(today, settings))

        ScoreView.update.increase()

        return score
    }

    fun increaseFailed(): Int {
        // A failure ends the solved series, so the award thresholds in increaseSolved count from
        // zero again.
        Preferences.solvedSeries.set(0)

        val db = writableDatabase

        val today = getDate()
        val settings = MenuView.settingsPrefix

        val currentScore = getCurrentScore(db, today, settings)
        val score = currentScore.failed + 1

        Logger.info(this, "score=$score")
        db.execSQL("UPDATE scores SET failed = $score WHERE date=? AND settings=?", arrayOf(today, settings))

        ScoreView.update.increase()

        return score
    }

    /**
     * With scoreModeVariant on, today's score is the row for the current settings, inserted at
     * zero if absent. With it off, the score is the sum over all of today's rows.
     */
    fun getCurrentScore(): Score {
        val db = writableDatabase

        val today = getDate()
        val settings = MenuView.settingsPrefix

        logDB(db)

        Logger.info(this, "score for: $settings")

        return if (Preferences.scoreModeVariant.get()) {
            getCurrentScore(db, today, settings)
        } else {
            getCurrentScore(db, today)
        }
    }

    /**
     * The all-time score is chosen the same way: per current settings when scoreModeVariant is on,
     * and across the whole table when it is off.
     */
    fun getLastScore(): Score {
        val db = writableDatabase

        val today = getDate()
        val settings = MenuView.settingsPrefix

        logDB(db)

        Logger.info(this, "score for: $settings")

        return if (Preferences.scoreModeVariant.get()) {
            getLastScore(db, today, settings)
        } else {
            getLastScore(db, today)
        }
    }

    private fun getDate(): String {
        return getDate(Date())
    }

    /**
     * Formats the local date as eight digits, year then month then day, the form used by the
     * queries and by getLast30DaysWithoutGaps.
     */
    private fun getDate(date: Date): String {
        return SimpleDateFormat("yyyyMMdd").format(date)
    }

}
