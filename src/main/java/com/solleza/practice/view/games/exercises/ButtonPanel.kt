/*
 * Builds the grid of number buttons for the exercise game as two rows of three. In helping mode
 * the last cell is a HelpButton, leaving five numbers; otherwise there are six. The panel listens
 * to GamePage.currentExercise and refills the buttons for each new exercise, and markNumbers
 * highlights answers on request.
 */
package com.solleza.practice.view.games.exercises

import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.practice.core.Exercise
import com.solleza.practice.core.Operations
import kotlin.random.Random

class ButtonPanel(val parent: GamePage) : LinearLayoutBuilder.Editor {

  private val numbers = ArrayList<NumberButton>()
  override fun edit(target: LinearLayoutBuilder) {
    val nNumbers = if (Operations.helping.get()) 5 else 6
    repeat(nNumbers) {
      numbers.add(NumberButton(this))
    }
    target.addLinearLayout {
      setWidthMatchParent()
      setOrientationVertical()
      setPaddingsDP(0, 0, 10, 10)
      addLinearLayout {
        setOrientationHorizontal()
        add(numbers[0]); add(numbers[1]); add(numbers[2])
      }
      addLinearLayout {
        setOrientationHorizontal()
        add(numbers[3]); add(numbers[4])
        if (Operations.helping.get()) {
          add(HelpButton(this@ButtonPanel))
        } else {
          add(numbers[5])
        }
      }
      addReceiver(GamePage.currentExercise) { updateNumbers(it) }
    }
  }

  // the solution plus distinct random candidates below the next multiple of ten, in ascending order
  private fun updateNumbers(exercise: Exercise) {
    val set: MutableSet<Int> = mutableSetOf(exercise.solution)
    // Example: a solution of 23 gives 30, so candidates come from 0 to 29.
    val range = (exercise.solution / 10 + 1) * 10
    // Ends only when the range holds enough distinct values; with solution 3, range 10 offers 1 to
    // 9 plus 3.
    while (set.size < numbers.size) {
      val nextInt = Random.nextInt(range)
      // Zero is skipped, so 0 can appear only as the solution itself.
      if (nextInt > 0) {
        set.add(nextInt)
      }
    }
    // Button i gets the i-th smallest value.
    val numberList = set.sorted()
    numbers.forEachIndexed { index, button ->
      button.number.set(numberList[index])
    }
  }

  // marks the correct button and one random wrong one
  fun markNumbers() {
    val result = GamePage.currentExercise.get().solution
    // Clears the marks from the previous exercise first.
    numbers.forEach { it.marked.set(false) }
    numbers.forEach {
      if (it.number.contains(result))
        it.marked.set(true)
    }
    numbers.shuffled().forEach {
      if (!it.number.contains(result)) {
        it.marked.set(true)
        // Leaves markNumbers after the first wrong button in shuffled order.
        return
      }
    }
  }

}
