/*
 * Shows a row of number buttons, and whenever BananasPage.exercise is set, fills them with the
 * exercise's solution plus random other values in ascending order.
 */
package com.solleza.practice.view.games.bananas

import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.practice.core.Exercise
import kotlin.random.Random

class ButtonPanel(val parent: BananasPage) : LinearLayoutBuilder.Editor {

    internal val numbers = mutableListOf<NumberButton>()

    override fun edit(target: LinearLayoutBuilder) {
        repeat(4) { numbers.add(NumberButton(this, it)) }

        target.addLinearLayout {
            setWidthMatchParent()
            setOrientationVertical()
            setPaddingsDP(0, 0, 10, 10)

            addLinearLayout {
                setOrientationHorizontal()
                add(numbers[0])
                add(numbers[1])
                add(numbers[2])
                add(numbers[3])
            }

            addReceiver(BananasPage.exercise, ::calculateNumbers)
        }
    }

    // offers the solution together with distinct random numbers below the next multiple of ten
    internal fun calculateNumbers(exercise: Exercise) {
        // For example, solution 23 gives 30, so other values come from 1 to 29; solution 30 gives
        // 40.
        val range = (exercise.solution / 10 + 1) * 10

        val candidates = mutableListOf<Int>()
        candidates.add(exercise.solution)

        while (candidates.size < numbers.size) {
            val candidate = Random.nextInt(range)
            // Random.nextInt(range) can return 0, which is skipped along with values already
            // taken; the loop keeps drawing until the list is as long as numbers.
            if ((candidate > 0) && !candidates.contains(candidate)) {
                candidates.add(candidate)
            }
        }

        // Sorting places the solution at the slot matching its value instead of always at the
        // first button.
        candidates.sorted().forEachIndexed { index, value ->
            numbers[index].number.set(value)
        }
    }
}
