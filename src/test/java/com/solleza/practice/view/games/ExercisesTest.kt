/*
 * Exercises the default game page through its views. One test checks that an answer moves to a new
 * exercise and shows up in today's score row and in the medal counter. The medal counter goes from
 * 9 to 10 on a wrong answer as well as on a right one. The other test checks that help highlights
 * exactly two buttons and then counts down across the next three exercises.
 */
package com.solleza.practice.view.games

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.view.games.exercises.GamePage
import com.solleza.practice.view.games.exercises.HelpButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ExercisesTest : AppTest() {

    /**
     * Answer buttons are taken to be the shown text views whose direct parent is a FrameLayout.
     */
    private fun numbers() = views().filterIsInstance<TextView>().filter { it.isShown && it.parent is FrameLayout }

    private fun number(value: Int) = numbers().first { it.text.toString() == value.toString() }

    /**
     * Finds the "today" label and reads the text view offset places after it in the same row;
     * offset 2 is read after a right answer and offset 4 after a wrong one.
     */
    private fun scoreToday(offset: Int): String {
        val today = text(activity.getString(R.string.today))
        val row = today.parent as ViewGroup
        return (row.getChildAt(row.indexOfChild(today) + offset) as TextView).text.toString()
    }

    /**
     * The counter is the second child of the group that holds the empty-medal image.
     */
    private fun medalCounter(): String {
        val medal = image(R.drawable.medail_none)
        return ((medal.parent as ViewGroup).getChildAt(1) as TextView).text.toString()
    }

    /**
     * Counts views whose state-list background currently resolves to a gradient in the help_active
     * colour.
     */
    private fun marked() = views().filter {
        (it.background as? StateListDrawable)?.current.let { d -> d is GradientDrawable && d.color?.defaultColor == activity.getColor(R.color.help_active) }
    }.size

    @Test
    fun answersCountInScoreBarAndMedalCounterAndMoveOn() {
        start()
        val exercise = GamePage.currentExercise.get()
        click(number(exercise.solution))
        assertEquals(exercise.solution.toString(), exercise.answer)
        assertNotSame(exercise, GamePage.currentExercise.get())
        assertEquals("1", scoreToday(2))
        assertEquals("9", medalCounter())

        val next = GamePage.currentExercise.get()
        click(numbers().first { it.text.toString() != next.solution.toString() })
        assertEquals("1", scoreToday(4))
        assertEquals("10", medalCounter())
    }

    @Test
    fun helpMarksTheSolutionAndOneOtherThenWaitsThreeExercises() {
        start()
        click(image(R.drawable.icon_help))
        assertEquals(2, marked())
        // After help is used, nextHelp is 3; answering one exercise lowers it to 2 and clears the
        // highlighting.
        assertEquals(3, HelpButton.nextHelp.get())
        assertTrue(image(R.drawable.icon_help_inactive).isShown)
        click(number(GamePage.currentExercise.get().solution))
        assertEquals(0, marked())
        assertEquals(2, HelpButton.nextHelp.get())
    }
}
