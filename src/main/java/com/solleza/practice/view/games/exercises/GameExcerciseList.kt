/*
 * Builds a vertically centred, scrolling column of exercise rows for the game page and animates
 * the rows as the current exercise changes. edit adds the outer frame and calls createContent,
 * which adds one row for each entry in currentList and appends a small row whenever creation
 * delivers an exercise once index is above zero. Each row's text view listens to currentExercise
 * to grow, shrink or leave the column, and listens to button to store a typed number as the
 * answer. State is shared through GamePage's companion values and the creation and button
 * notifiers, and each row is registered with Receivers once it is built.
 */
package com.solleza.practice.view.games.exercises

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup

import androidx.core.view.get

import com.solleza.framework.events.Notifier
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.framework.view.Receivers
import com.solleza.framework.view.TextViewBuilder
import com.solleza.framework.view.ViewBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.view.games.exercises.GamePage.Companion.currentExercise
import com.solleza.practice.view.games.exercises.GamePage.Companion.currentList
import com.solleza.practice.view.games.exercises.GamePage.Companion.index

class GameExcerciseList(val parent: GamePage) : LinearLayoutBuilder.Editor {
    /**
     * Zero is a font size, so rows appended through creation start with invisible text and no
     * margins, then grow to textMedium.
     */
    private var textSmall = 0f
    private val textMedium = 24f
    private val textBig = 60f

    override fun edit(target: LinearLayoutBuilder) {
        target.addFrameLayout {
            setLayoutWeight(1f)
            addLinearLayout {
                setOrientationVertical()
                addFiller()
                createContent(this@addLinearLayout)
                addFiller()
            }
        }
    }

    private fun createContent(target: LinearLayoutBuilder) {
        target.addScrollView {
            addLinearLayout {
                setOrientationVertical()
                currentList.forEach { exercise -> createExercise(this@addLinearLayout, exercise, textMedium) }
                // creation is reset to null before the row is built, so a later null delivery
                // fails the check and adds nothing.
                addReceiver(creation) { exercise ->
                    if (index > 0 && exercise != null) {
                        creation.set(null)
                        createExercise(this@addLinearLayout, exercise, textSmall)
                    }
                }
            }
        }
    }

    private fun createExercise(target: LinearLayoutBuilder, exercise: Exercise, startSize: Float) {
        var textSize = startSize
        var removed = false
        // A row whose exercise is already current when it is built starts at textBig, whatever
        // startSize was passed.
        if (currentExercise.contains(exercise)) {
            textSize = textBig
        }
        target.addLinearLayout {
            setOrientationHorizontal()
            setGravityCenterVertical()
            // Small rows get their margins later from animateMargins, which runs 0 to 5 when they
            // first grow.
            if (startSize != textSmall) {
                setMarginsDP(10, 5, 10, 5)
            }
            addFiller()
            this.addTextView {
                setFontId(R.font.nunito_bold)
                setTextSizeSP(textSize.toInt())
                setTextColorID(R.color.black90)
                setPaddingsDP( 10, 0)
                setBackgroundGradient {
                    setCornerRadius(25)
                    setColorId(R.color.white80)
                }
                addReceiver(button) { number ->
                    if (number != null && exercise in currentExercise) {
                        exercise.answer = number.toString()
                    }
                }
                addReceiver(currentExercise) { current ->
                    setText(exercise.toString())
                    // Three transitions follow: medium to big on becoming current, big to medium
                    // on losing it, and small to medium on the first notification that names
                    // another exercise.
                    if (current == exercise && textSize == textMedium) {
                        textSize = textBig
                        this@GameExcerciseList.animateFontSize(this, textMedium, textBig)
                    }
                    if (current != exercise && textSize == textBig) {
                        textSize = textMedium
                        this@GameExcerciseList.animateFontSize(this, textBig, textMedium)
                    }
                    if (current != exercise && textSize == textSmall) {
                        textSize = textMedium
                        this@GameExcerciseList.animateFontSize(this, textSmall, textMedium)
                        animateMargins(this@addLinearLayout, 0f, 5f)
                    }
                    // once the exercise has left the list, shrink it and drop the first row
                    if (exercise !in currentList && !removed) {
                        // The removed flag lets the shrink and removal run only once per row, even
                        // though later notifications repeat the check.
                        removed = true
                        this@GameExcerciseList.animateFontSize(this, textMedium, textSmall) {
                            // Runs after the shrink ends and takes whichever child sits at index 0
                            // of the column, releasing its receivers before it is detached.
                            val view = (target.view as ViewGroup)[0]
                            Receivers.release(view)
                            target.view.removeView(view)
                        }
                        animateMargins(this@addLinearLayout, 5f, 0f)
                    }
                }
            }
            addFiller()
            createResultIndicator(this@addLinearLayout, exercise)
            Receivers.register(view)
        }
    }
    
    private fun createResultIndicator(target: LinearLayoutBuilder, exercise: Exercise) {
        target.addView {
            setHeightMatchParent()
            setWidthDP(20)
            addReceiver(currentExercise) {
                // "?" marks an unanswered exercise. The bar turns solved or failed by comparing
                // answer with solution.toString(), so solution 12 answered "12" is solved.
                if (exercise.answer != "?") {
                    setBackgroundGradient {
                        setCornerRadius(5)
                        setStroke(2, R.color.black)
                        setColorId(if (exercise.answer == exercise.solution.toString()) R.color.solved else R.color.failed)
                    }
                }
            }
        }
    }
    
    private fun animateMargins(target: ViewBuilder, from: Float, to: Float) {
        // Over 1000 ms the value is truncated to whole DP, so 0 to 5 steps through 0, 1, 2, 3, 4
        // and 5, while the side margins stay at 10.
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 1000
        animator.repeatCount = 0
        animator.addUpdateListener { animation ->
            val margin = (animation.animatedValue as Float).toInt()
            target.setMarginsDP(10, margin, 10, margin)
        }

        animator.start()
    }
    
    private fun animateFontSize(target: TextViewBuilder, from: Float, to: Float, action: () -> Unit = {}) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.duration = 1000
        animator.repeatCount = 0
        animator.addListener(object : AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so action still runs if the shrink
            // is cut short.
            override fun onAnimationEnd(animation: Animator) {
                action()
            }
        })
        animator.addUpdateListener { animation ->
            target.setTextSizeSP(animation.animatedValue as Float)
        }

        animator.start()
    }
    
    companion object {
        /**
         * Both notifiers start as null, and their receivers treat null as nothing to do.
         */
        val creation = Notifier<Exercise?>(null)
        val button = Notifier<Int?>(null)
    }
}
