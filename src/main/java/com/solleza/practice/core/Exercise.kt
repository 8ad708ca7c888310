/*
 * Builds one arithmetic exercise at random from the enabled operations and ranges, and splits it
 * into the text before the gap (prefix), the missing number (solution) and the text after the gap
 * (postfix). computeNext picks an operation, the matching create method derives the numbers, and
 * build decides which of the three numbers becomes the gap. The companion holds the shared set of
 * failed questions, which every new exercise checks, and builds lists in which no two exercises
 * have the same question.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference
import kotlin.random.Random

/**
 * A non-empty content is only stored: prefix, postfix and answer stay empty and solution stays 0.
 */
class Exercise (content: String = "") {
    
    /**
     * The full equation with the solution filled in, e.g. "9+8=17", or the string passed in.
     */
    var content: String
    var prefix: String
    var solution: Int
    var postfix: String
    /**
     * Shown in the gap by toString; it is "?" for a generated exercise.
     */
    var answer: String
    
    init {
        prefix = ""
        solution = 0
        postfix = ""
        answer = ""
        this.content = content
        if (content.isEmpty()) {
            computeNext()
            // a question that was answered wrongly before is kept, any other one is drawn again
            if (!Exercise.failed.contains(getQuestion())) computeNext()
            this.content = prefix + solution + postfix
        }
    }
    
    override fun toString(): String {
        return prefix + answer + postfix
    }
    
    /**
     * The gap becomes four HTML non-breaking spaces, which leaves room for a written answer.
     */
    fun toPrintString(): String {
        return "$prefix&nbsp;&nbsp;&nbsp;&nbsp;$postfix"
    }
    
    /**
     * The exercise without its solution, e.g. "9+=17"; this is the key used for failed and for the
     * duplicate check in increaseList.
     */
    fun getQuestion(): String {
        return prefix + postfix
    }
    
    private fun computeNext() {
        prefix = "??"
        solution = 0
        postfix = "??"
        answer = "?"
        val randomEnabledOption = getRandomEnabledOption(Operations.options)
        when (randomEnabledOption) {
            Operations.addition -> createAddition()
            Operations.subtraction -> createSubtraction()
            Operations.multiplication -> createMultiplication()
            Operations.division -> createDivision()
        }
    }
    
    private fun createAddition() {
        val randomEnabledOption = getRandomEnabledOption(Additions.options)
        var to = 0
        when (randomEnabledOption) {
            Additions.to10 -> to = 10
            Additions.to20 -> to = 20
            Additions.to30 -> to = 30
            Additions.to50 -> to = 50
            Additions.to100 -> to = 100
        }
        // With carry, sum1 is the total in 2..to and is split into two positive summands, e.g.
        // to=20: sum1=17, sum2=9, sum3=8 gives 9+8=17.
        var sum1 = getRandomIntBetween(2, to)
        var sum2 = 0
        var sum3 = 0
        if (Additions.carryUp.contains(true)) {
            sum2 = getRandomIntBetween(1, sum1 - 1)
            sum3 = sum1 - sum2
        } else {
            // without carry the units of both summands stay within the same ten
            val sum = getRandomIntBetween(2, 10)
            // The total is sum plus a whole number of tens below to, e.g. to=20: sum=7 plus one
            // ten gives sum1=17, then sum3=3 and sum2=14 give 14+3=17.
            sum1 = sum + getRandomIntBetween(0, (to - 1) / 10) * 10
            sum3 = getRandomIntBetween(1, sum - 1)
            sum2 = sum1 - sum3
        }
        build(sum2, sum3, sum1, "+")
    }
    
    private fun createSubtraction() {
        val randomEnabledOption = getRandomEnabledOption(Subtractions.options)
        var to = 0
        when (randomEnabledOption) {
            Subtractions.to10 -> to = 10
            Subtractions.to20 -> to = 20
            Subtractions.to30 -> to = 30
            Subtractions.to50 -> to = 50
            Subtractions.to100 -> to = 100
        }
        var sum1 = getRandomIntBetween(2, to)
        var sum2 = 0
        var sum3 = 0
        if (Subtractions.carryDown.contains(true)) {
            // sum1 is the minuend, and sum3 in 1..sum1-1 keeps the difference positive, e.g.
            // 15-7=8.
            sum3 = getRandomIntBetween(1, sum1 - 1)
            sum2 = sum1 - sum3
        } else {
            var sum = getRandomIntBetween(2, 10)
            sum1 = sum + getRandomIntBetween(0, (to - 1) / 10) * 10
            sum3 = getRandomIntBetween(1, sum - 1)
            sum2 = sum1 - sum3
        }
        build(sum1, sum3, sum2, "-")
    }
    
    private fun createMultiplication() {
        val randomEnabledOption = getRandomEnabledOption(Multiplications.options)
        var to = 0
        when (randomEnabledOption) {
            Multiplications.row2 -> to = 2
            Multiplications.row3 -> to = 3
            Multiplications.row4 -> to = 4
            Multiplications.row5 -> to = 5
            Multiplications.row6 -> to = 6
            Multiplications.row7 -> to = 7
            Multiplications.row8 -> to = 8
            Multiplications.row9 -> to = 9
            Multiplications.row10 -> to = 10
        }
        // The selected row is the right-hand factor, e.g. row 4 and factor1=7 give 7⋅4=28.
        val factor1 = getRandomIntBetween(2, 10)
        val factor2 = to
        build(factor1, factor2, factor1 * factor2, "⋅")
    }
    
    private fun createDivision() {
        val randomEnabledOption = getRandomEnabledOption(Divisions.options)
        var to = 0
        when (randomEnabledOption) {
            Divisions.row2 -> to = 2
            Divisions.row3 -> to = 3
            Divisions.row4 -> to = 4
            Divisions.row5 -> to = 5
            Divisions.row6 -> to = 6
            Divisions.row7 -> to = 7
            Divisions.row8 -> to = 8
            Divisions.row9 -> to = 9
            Divisions.row10 -> to = 10
        }
        // The dividend is row times quotient, so every division comes out even, e.g. row 3 and
        // factor2=6 give 18:3=6.
        val factor2 = getRandomIntBetween(2, 10)
        build(to * factor2, to, factor2, ":")
    }
    
    // chooses which part of the equation has to be filled in; only the result unless placeholders are enabled
    private fun build(left: Int, right: Int, result: Int, operation: String) {
        // The range is 0..0 when placeholder contains false, otherwise 0..2; for 9+8=17, variant 1
        // gives prefix "9+", solution 8 and postfix "=17".
        val operationVariant = getRandomIntBetween(
            0, if (Operations.placeholder.contains(false)) 0 else 2
        )
        when (operationVariant) {
            0 -> {
                this.prefix = "$left$operation$right="
                this.solution = result
                this.postfix = ""
            }
            
            1 -> {
                this.prefix = "$left$operation"
                this.solution = right
                this.postfix = "=$result"
            }
            
            2 -> {
                this.prefix = ""
                this.solution = left
                this.postfix = "$operation$right=$result"
            }
        }
    }
    
    /**
     * Both bounds are inclusive, e.g. (2, 10) yields 2 to 10; j must not be below i.
     */
    private fun getRandomIntBetween(i: Int, j: Int): Int = i + Random.nextInt(j - i + 1)
    
    private fun getRandomEnabledOption (preferences: List<BooleanPreference>): BooleanPreference {
      // Chooses uniformly among the options whose get() is true; if none is enabled, random()
      // throws NoSuchElementException.
      return preferences.filter { it.get() }.random()
    }
    
    companion object {
        
        /**
         * An insertion-ordered set of getQuestion strings; a freshly drawn exercise whose question
         * is in it is kept, not redrawn.
         */
        val failed: MutableSet<String> = LinkedHashSet()
        
        fun increaseList (target: MutableList<Exercise>): Exercise {
            // Redraws until the question differs from every question already in target.
            val questions = target.map { it.getQuestion() }.toSet()
            var nextItem = Exercise()
            while (questions.contains(nextItem.getQuestion())) nextItem = Exercise()
            target.add(nextItem)
            return nextItem
        }
        
        fun createList(length: Int): MutableList<Exercise> {
            val exerciseList = mutableListOf<Exercise>()
            while (exerciseList.size < length) increaseList(exerciseList)
            return exerciseList
        }
        
    }

}
