/*
 * Computes practice awards from the last 30 days of scores and builds the menu card that displays
 * them. edit first runs checkAwards, which walks the daily scores once to track the longest run of
 * active days and the success quotes of the two halves of the period. Along the way it sets award
 * preferences and stores those figures on AwardsPage. The card then shows an image for each award
 * preference holding true and a counter for each medal kind bound to its IntNotifier. Tapping the
 * card replaces the main content with an AwardsPage.
 */
package com.solleza.practice.view.menu

import com.solleza.framework.events.IntNotifier
import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.view.FlexLayoutBuilder
import com.solleza.framework.view.LinearLayoutBuilder
import com.solleza.math.practice.R
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import com.solleza.practice.view.common.Score
import com.solleza.practice.view.common.ScoreView
import com.solleza.practice.view.common.TextFormat
import com.solleza.practice.view.menu.awards.AwardsPage
import kotlin.math.max

class AwardsSection(val context: MainActivity, val parent: MenuView): LinearLayoutBuilder.Editor
{
	var enable      = IntNotifier(R.drawable.trophy_none)
	var text        = IntNotifier(R.string.awards)

	fun checkAwards()
	{
		// Entries whose position is below length / 2 go to start, so of 30 days the first 14 land
		// in start and the other 16 in end.
		val length = 30
		val data = context.db.getLast30DaysWithoutGaps()
		// days before the middle are summed into start, the rest into end
		val start = Score()
		val end = Score()
		// Length of the current run of consecutive days with at least one solved or failed task; a
		// day with neither resets it to 0.
		var days = 0
		var position = 0;

		for (score in data)
		{
			position++
			val half = if (position < (length / 2)) start else end
			half.solved += score.solved
			half.failed += score.failed
			days++

			if (score.solved + score.failed == 0)
			{
				days = 0
			}
			else
			{
				// AwardsPage.daysCount only ever grows here, keeping the longest run seen across
				// calls.
				AwardsPage.daysCount = max(AwardsPage.daysCount, days)

				if (Preferences.awardBee.contains(false))
				{
					// Bee needs a run of 3 active days and Ant a run of 5; neither award is ever
					// cleared in this method.
					if (days >= 3)
						Preferences.awardBee.set(true)
				}

				if (Preferences.awardAnt.contains(false))
				{
					if (days >= 5)
						Preferences.awardAnt.set(true)
				}
			}
		}

		// comparing the quotes of both halves
		if (start.solved + start.failed > 10 && end.solved + end.failed > 10)
		{
			val quoteStart = ScoreView.getQuoteValue(start)
			val quoteEnd = ScoreView.getQuoteValue(end)

			if (Preferences.awardRaven.contains(false))
			{
				// Raven needs the start quote above twice the end quote, Turtle above three times;
				// with quoteEnd 10, a quoteStart of 25 earns Raven only, while 31 earns both.
				if (quoteStart > quoteEnd * 2)
					Preferences.awardRaven.set(true)
			}

			if (Preferences.awardTurtle.contains(false))
			{
				if (quoteStart > quoteEnd * 3)
					Preferences.awardTurtle.set(true)
			}

			AwardsPage.quoteStart = quoteStart
			AwardsPage.quoteEnd   = quoteEnd
		}
	}

	override fun edit(target: LinearLayoutBuilder)
	{
		// Runs before the award images are added, so an award earned in this call already appears
		// in this build.
		checkAwards()

		target.addLinearLayout {
			setOrientationVertical()
			setMarginsDP(5, 25, 5, 5)
			setPaddingsDP(5, 5)

			setOnClickListener {
				this@AwardsSection.context.content.set(
					AwardsPage(this@AwardsSection.context, this@AwardsSection.parent))
			}

			setBackgroundGradient {
				setCornerRadius(10)
				setStroke(2, R.color.black)
				setColorId(R.color.white90B)
			}

			addLinearLayout {
				setOrientationHorizontal()
				setGravityBottom()

				addTextView {
					add(TextFormat(20))
					addReceiver(this@AwardsSection.text) { setTextId(it) }
					setPaddingsDP(5, 5)
				}
				addFiller()

				addFlexLayout {
					setWrapOn()
					setMarginsDP(10, 0, 0, 0)

					// These images are chosen once, when the layout is built; they do not follow
					// later changes of the preferences.
					addAward(this, R.drawable.award_bee,   Preferences.awardBee)
					addAward(this, R.drawable.award_ant,   Preferences.awardAnt)
					addAward(this, R.drawable.award_owl,   Preferences.awardOwl)
					addAward(this, R.drawable.award_fox,   Preferences.awardFox)
					addAward(this, R.drawable.award_raven, Preferences.awardRaven)
					addAward(this, R.drawable.award_turtle,Preferences.awardTurtle)
				}
			}

			addAwards()
			calculate()
		}
	}


	private fun LinearLayoutBuilder.addAwards()
	{
		addView {
			setWidthMatchParent()
			setHeightDP(2)
			setBackgroundColorId(R.color.black90)
		}

		// medails
		addFlexLayout {
			setPaddingsDP(0, 5)

			addMedailCounter(this, R.drawable.medail_gold,   Preferences.medailsGold)
			addMedailCounter(this, R.drawable.medail_silver, Preferences.medailsSilver)
			addMedailCounter(this, R.drawable.medail_bronze, Preferences.medailsBronce)
		}

	}

	internal fun addAward(target: FlexLayoutBuilder, image: Int, pref: BooleanPreference)
	{
		// An award not holding true adds no view at all, so it leaves no empty slot in the flex
		// layout.
		if (pref.contains(true))
		{
			target.addImageView {
				setDrawableId(image)
				setSizeDP(50)
			}
		}
	}


	private fun addMedailCounter(target: FlexLayoutBuilder, image: Int, pref: IntNotifier)
	{
		target.addLinearLayout {
			setOrientationVertical()
			setGravityCenterHorizontal()
			setMarginsDP(10, 0, 0, 0)

			addImageView {
				setDrawableId(image)
				setSizeDP(40)
			}

			addTextView {
				add(TextFormat(16))
				setGravityCenter()
				// The label is bound to the notifier, so it updates whenever that medal count
				// changes.
				addReceiver(pref) { count -> setText(count.toString()) }
				setMarginsDP(0, 0, 0, 5)
				setIncludeFontPadding(false)
			}
		}

	}


	private fun createTrophy(target: LinearLayoutBuilder, id: Int, textNew: Int)
	{
		target.addImageView {
			setPaddingsDP(4, 4)
			setSizeDP(50)
			setDrawableId(R.drawable.trophy_none)

			addReceiver(this@AwardsSection.enable) { value ->
				if (value == id)
					setDrawableId(value)

				setBackgroundColorId(R.color.button_pressed)
			}

			setOnClickListener {
				this@AwardsSection.text.set(textNew)
			}
		}
	}

	fun calculate()
	{

	}
}
