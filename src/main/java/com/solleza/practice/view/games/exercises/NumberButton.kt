/*
 * A panel button holding one number that, when clicked, answers the current exercise with it.
 * onClick records the outcome in the medal streak, the failed-question set, the database counts
 * and the score trigger. It then moves the shared current exercise on to the next list entry.
 */
package com.solleza.practice.view.games.exercises

import com.solleza.framework.events.IntNotifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.common.TextFormat

class NumberButton(parent: ButtonPanel) : Button(parent) {

    var number: IntNotifier = IntNotifier(0)

    override fun addContent(target: FrameLayoutBuilder) {
        target.addReceiver(GamePage.currentExercise) { marked.set(false) }
        target.addTextView {

            setSizeMatchParent()
            add(TextFormat(40))

            setGravityCenter()
            addReceiver(number) { c -> setText(c.toString()) }
        }
    }

    override fun onClick() {
        val exercise = GamePage.currentExercise.get()

        exercise.answer = number.get().toString()
        // Both sides are compared as strings, so number 7 matches a solution whose toString is
        // "7".
        val success = exercise.answer == exercise.solution.toString()

        MedailView.receive(success)

        if (success) {
            Exercise.failed.remove(exercise.getQuestion())
            parent.parent.context.db.increaseSolved()
        } else {
            Exercise.failed.add(exercise.getQuestion())
            parent.parent.context.db.increaseFailed()
        }
        ScoreView.update.increase()

        var nextIndex = GamePage.currentList.indexOf(exercise)

        // at the last visible slot the list is extended and its first entry dropped
        if (nextIndex == 5) {
            val newExercise = Exercise.increaseList(GamePage.currentList)
            GameExcerciseList.creation.set(newExercise)
            // Dropping the head moves every entry down one place, so index 5 then holds the entry
            // after the answered exercise.
            GamePage.currentList.removeAt(0)
        } else {
            nextIndex++
        }

        GamePage.currentExercise.set(GamePage.currentList[nextIndex])
    }
}
