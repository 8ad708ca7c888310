/*
 * Runs a memory game of 24 cards in six rows of four, filled in pairs from 12 exercises. Game
 * state lives in the companion object, so it survives page rebuilds and is only reset when the
 * settings string changes or the next button is pressed. Tapping a closed card sets its state
 * notifier to opened and blocks taps until a two-stage flip animation ends and checkResult runs.
 * checkResult solves matching open cards, closes the oldest extra one, and on a finished board
 * raises the daily score up to three medals.
 */
package com.solleza.practice.view.games.memo

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.drawable.GradientDrawable
import android.util.StateSet
import android.view.animation.AccelerateDecelerateInterpolator
import com.solleza.framework.anim.AnimatorHelper
import com.solleza.framework.events.BooleanNotifier
import com.solleza.framework.events.StringNotifier
import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.StringPreference
import com.solleza.framework.view.FrameLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.framework.view.TextViewBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Page
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.menu.MenuView
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread
import kotlin.random.Random

class MemoPage(context: MainActivity) : Page(context) {

	companion object {

		/**
		 * Set on a tap and cleared when the second half of any flip ends, so only one card flips
		 * at a time.
		 */
		var blocked = false
		/**
		 * Daily medal level from 0 to 3, reset to 0 by edit when the stored date lacks today's
		 * key.
		 */
		var score = IntPreference("memo-score", 0)
		var date = StringPreference("memo-date", "")
		var cards = createCards()
		/**
		 * Open, unsolved cards in the order their first half-flip ended, so index 0 is the oldest.
		 */
		var opened = mutableListOf<Card>()
		val message = StringNotifier("")
		val boardFinished = BooleanNotifier(false)
		/**
		 * Compared with variantSettings() in edit; any difference rebuilds the board.
		 */
		var currentConfiguration = ""
		var stateOpened = "opened"
		var stateClosed = "closed"
		var stateSolved = "solved"

		fun variantSettings() = MenuView.settingsPrefix

		fun createCards(): MutableList<Card> {
			val result = mutableListOf<Card>()
			for (i in 0..23) result.add(Card())
			return result
		}
	}

	/**
	 * With one allowed, opening A then an unrelated B gives opened [A, B], and checkResult closes
	 * A.
	 */
	val MAX_CARDS_OPEN = 1

	// every exercise fills two random cards: one with the task, one with its result
	private fun initGame(currentSettings:String) {
		currentConfiguration = currentSettings
		val exercises = Exercise.createList(12)
		// Shuffled copy, so pairs land at random positions while buttons keep indexing the
		// unshuffled cards list.
		val randomCards = cards.shuffled()
		for ((i, exercise) in exercises.withIndex()) {
			// For content "3+4=7", one card gets ("7", "3+4") and its partner ("7", "7"); content
			// must contain "=".
			val task = exercise.content.split("=")[0]
			val result = exercise.content.split("=")[1]
			randomCards[i * 2].set(result, task)
			randomCards[i * 2 + 1].set(result, result)
		}
		// Card states are not touched here; edit resets them directly and startNewGame through
		// staggered flips.
		opened.clear()
		boardFinished.set(false)
	}

	override fun edit(target: FrameLayoutBuilder) {
		if (!date.contains(formattedDate())) {
			date.set(formattedDate())
			score.set(0)
		}

		val currentSettings = variantSettings()
		if ( currentConfiguration != currentSettings) {
			initGame(currentSettings)
			// Set before the buttons are built, so each button reads closed as its starting state
			// and no flip fires.
			for (card in cards) {
				card.state.set(stateClosed)
				card.color.set(R.color.white90B)
			}
		}

		target.addLinearLayout {
			setOrientationVertical()
			addLinearLayout {
				addImageView {
					setSizeDP(60)
					// The three images compare the same score with 0, 1 and 2, so score 2 shows
					// bronze, silver and an empty slot.
					addReceiver(score) {
						setDrawableId(if (it > 0) R.drawable.medail_bronze else R.drawable.medail_none)
					}
				}
				addImageView {
					setSizeDP(60)
					addReceiver(score) {
						setDrawableId(if (it > 1) R.drawable.medail_silver else R.drawable.medail_none)
					}
				}
				addImageView {
					setSizeDP(60)
					addReceiver(score) {
						setDrawableId(if (it > 2) R.drawable.medail_gold else R.drawable.medail_none)
					}
				}
			}
			addRelativeLayout {
				setGravityCenter()
				setLayoutWeight(1F)
				addLinearLayout {
					setOrientationVertical()
					addButtonRow(0)
					addButtonRow(1)
					addButtonRow(2)
					addButtonRow(3)
					addButtonRow(4)
					addButtonRow(5)
				}
			}
			addLinearLayout {
				setOrientationHorizontal()
				setGravityBottom()
				addLinearLayout {
					setOrientationHorizontal()
					addReceiver(boardFinished){
						setVisible(it)
					}
					addTextView {
						setPaddingsDP(5,0)
						setTextSizeSP(32)
						setText("\uD83D\uDE00")
					}
					addTextView {
						setPaddingsDP(5,0)
						add(TextFormat(32))
						setTextId(R.string.gratulation)
					}
				}
				addFiller()
				addImageView {
					// The pressed entry comes first because a state list uses the first matching
					// entry and WILD_CARD matches every state.
					setStateListBackground {
						val optionPressed = GradientDrawable()
						optionPressed.cornerRadii = getCornerRadii(getPixelFromDP(10))
						optionPressed.setColor(getColorFromID(R.color.button_pressed))
						optionPressed.setStroke(5, getColorFromID(R.color.black))
						addState(intArrayOf(android.R.attr.state_pressed), optionPressed)
						val optionNormal = GradientDrawable()
						optionNormal.cornerRadii = getCornerRadii(getPixelFromDP(10))
						optionNormal.setColor(getColorFromID(R.color.white90B))
						optionNormal.setStroke(5, getColorFromID(R.color.black))
						addState(StateSet.WILD_CARD, optionNormal)
					}
					setDrawableId(R.drawable.next_button)
					setMarginsDP(5, 5, 5, 5)
					setSizeDP(55)
					setOnClickListener {
						startNewGame()
					}
				}
			}
		}
	}

	/**
	 * Labels are refilled at once, while each open card closes from a background thread after up
	 * to 500 ms, staggering the flips.
	 */
	internal fun startNewGame() {
		initGame(currentConfiguration)
		for (card in cards) {
			if (!card.state.contains(stateClosed)){
				thread {
					Thread.sleep(Random.nextLong(500))
					card.state.set(stateClosed)
				}
			}
		}
	}

	/**
	 * Row line holds cards line*4 to line*4+3, so row 5 holds cards 20 to 23.
	 */
	internal fun LinearLayoutBuilder.addButtonRow(line:Int) {
		addLinearLayout {
			setOrientationHorizontal()
			setGravityCenterVertical()
			addButton(line * 4)
			addButton(line * 4 +1)
			addButton(line * 4 +2)
			addButton(line * 4 +3)
		}
	}

	private fun LinearLayoutBuilder.addButton(index: Int) {
		addRelativeLayout {
			setWidthDP(85)
			setHeightDP(65)
			setGravityCenter()
			addTextView {
				val card = cards[index]
				// Remembers the last state seen so the receiver below animates only on a real
				// change.
				var stateLocal = card.state.get()
				setWidthDP(77)
				setHeightDP(58)
				setSizes( listOf(36,33,26,22,18))
				setGravityCenter()
				setTextAndResize (if ( card.state.contains(stateClosed)) "?" else card.label)
				setFontId(R.font.nunito_bold)
				setTextColorID(R.color.black90)
				setIncludeFontPadding(false)
				setBackgroundGradient {
					setColorId(R.color.white90B)
					addReceiver(card.color) {setColorId(it)}
					setCornerRadius(10)
					setStroke(2, R.color.black)
				}
				setOnClickListener {
					// Ignores taps on opened or solved cards and while another flip runs.
					if (!blocked && card.state.contains(stateClosed)){
						blocked = true
						card.state.set(stateOpened)
					}
				}
				addReceiver(card.state) {
					state ->
					if ( state != stateLocal) {
						stateLocal = state
						// Solved cards do not flip; checkResult only recolors them.
						if (state == stateClosed || state == stateOpened) rotationStart(this, card)
					}
				}
			}
		}
	}

	fun rotationStart(builder: TextViewBuilder, card: Card) {
		// First half turns the card edge-on (0 to 90 degrees); the face is swapped at that point,
		// when it is invisible.
		val objAnimator = ObjectAnimator.ofFloat(builder.view, "rotationY", 0f, 90f)
		objAnimator.addListener(
				object : AnimatorHelper() {
					override fun onAnimationEnd(animation: Animator) {
						if (card.state.contains(stateOpened)) {
							builder.setTextAndResize(card.label)
							card.color.set(R.color.openedMemo)
							opened.add(card)
						}
						if (card.state.contains(stateClosed)) {
							builder.setTextAndResize("?")
							card.color.set(R.color.white90B)
							opened.remove(card)
						}
						rotationFinish(builder, card)
					}
				}
		)
		objAnimator.duration = 500
		objAnimator.repeatCount = 0
		objAnimator.interpolator = AccelerateDecelerateInterpolator()
		objAnimator.start()
	}

	fun rotationFinish(builder: TextViewBuilder, card:Card) {
		// Continuing from 270 to 360 completes the turn in the same direction with the new face
		// showing.
		val objAnimator = ObjectAnimator.ofFloat(builder.view, "rotationY", 270f, 360f)
		objAnimator.addListener(
				object : AnimatorHelper() {
					override fun onAnimationEnd(animation: Animator) {
						// Runs only after an opening flip, and blocked is released after it, so no
						// tap lands mid-evaluation.
						if (card.state.contains(stateOpened)) checkResult()
						blocked = false
					}
				}
		)
		objAnimator.duration = 500
		objAnimator.repeatCount = 0
		objAnimator.interpolator = AccelerateDecelerateInterpolator()
		objAnimator.start()
	}

	// solves opened cards with matching values, closes the oldest one if too many are open
	fun checkResult() {
		// First pass collects values seen at least twice: opened [A(7), B(9), C(7)] gives matched
		// {7}.
		val seen = mutableSetOf<Any>()
		val matched = mutableSetOf<Any>()
		for (card in opened) {
			if (seen.contains(card.value)) matched.add(card.value)
			seen.add(card.value)
		}
		val iterator = opened.iterator()
		while (iterator.hasNext()) {
			val card = iterator.next();
			if (matched.contains(card.value)) {
				card.state.set(stateSolved)
				card.color.set(R.color.solvedMemo)
				iterator.remove()
			}
		}
		// Checked after matched cards are removed, so only unmatched cards count toward the limit.
		if ( opened.size > MAX_CARDS_OPEN) {
			val card = opened[0]
			card.state.set(stateClosed)
			opened.remove(card)
		}
		if (hasBoardFinished()) {
			boardFinished.set(true)
			// Score stops at 3, and each medal counter rises only when its level is first reached
			// that day.
			if (score.get() < 3) {
				score.increase()
				when (score.get()) {
					1 -> Preferences.medailsBronce.increase()
					2 -> Preferences.medailsSilver.increase()
					3 -> Preferences.medailsGold.increase()
				}
			}
			context.db.increaseSolved(12)
		}
	}

	/**
	 * Any card not solved, including closed ones, keeps the board unfinished.
	 */
	fun hasBoardFinished(): Boolean {
		for ( card in cards) {
			if ( !card.state.contains(stateSolved)) return false
		}
		return true
	}

	override val headerIcon: Int = R.drawable.menu
	override val headerText: Int = R.string.memo_header

	/**
	 * Day key compared with the stored date to reset the daily score.
	 */
	fun formattedDate() = SimpleDateFormat("yyyyMMdd").format(Date())
}
