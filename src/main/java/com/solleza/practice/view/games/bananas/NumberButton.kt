/*
 * Answer button for the bananas game that shows one number and, when clicked, checks it against
 * the current exercise's solution. It records the result in the failed set and the database
 * counters, moves the Ape, updates the score, passes this button's column and the result to
 * Banana, and then starts a new exercise.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.events.IntNotifier
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.common.TextFormat

class NumberButton(parent: ButtonPanel, val col: Int) : Button(parent) {
  var number = IntNotifier(0)


  override fun addContent(target: FrameLayoutBuilder) = target.addTextView {
    setSizeMatchParent()
    add(TextFormat(30))
    setGravityCenter()
    // Re-sets the text each time number changes.
    addReceiver(number) {
      setText(it.toString())
    }
  }

  override fun onClick() {
    number.contains(BananasPage.exercise.get().solution).also {
      if (it) {
        Exercise.failed.remove(BananasPage.exercise.get().getQuestion())
        parent.parent.context.db.increaseSolved()
        Ape.eat()
      } else {
        Exercise.failed.add(BananasPage.exercise.get().getQuestion())
        parent.parent.context.db.increaseFailed()
        Ape.reset()
      }
      ScoreView.update.increase()
      Banana.selection = col
      Banana.solved = it
      // Replaced last, so Banana state and failed-set updates still refer to the old exercise.
      BananasPage.exercise.set(Exercise())
    }
  }
}
