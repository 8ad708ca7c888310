package com.solleza.practice.view.games.puzzle

import android.view.MotionEvent
import com.solleza.framework.graphics.Surface
import com.solleza.math.practice.R
import com.solleza.practice.core.Exercise
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.MainActivity
import kotlin.random.Random

/**
 * A board of three exercises, one symbol of each taken out by the variant and left as a gap.
 * The taken symbols lie shuffled in a tray below, to be dragged onto the gaps.
 */
class Playground(val context: MainActivity) : Surface() {

    override var minRatio = 1f

    /** The symbols of each row, a placed card included. */
    val rows = mutableListOf<MutableList<Symbol>>()

    /** The gap of each row. */
    val gaps = mutableListOf<Symbol>()

    /** The cards not yet placed. */
    val tray = mutableListOf<Symbol>()

    private val openGaps = mutableListOf<Symbol>()
    private var held: Symbol? = null
    private var grabX = 0f
    private var grabY = 0f

    init {
        startNewGame()
    }

    fun startNewGame() {
        rows.flatten().plus(tray).forEach { it.death = true }
        rows.clear()
        gaps.clear()
        tray.clear()
        held = null

        val taken = mutableListOf<String>()
        Exercise.createList(3).forEachIndexed { row, exercise ->
            // "7+5=12" gives 7, +, 5, = and 12.
            val texts = Regex("\\d+|\\D").findAll(exercise.content).map { it.value }.toList()
            val gapColumn = gapColumn(PuzzlePreferences.variant.get())
            val y = 0.3f - row * 0.2f
            rows.add(texts.mapIndexed { column, text ->
                Symbol(this, text, (column - 2) * 0.19f, y, column == gapColumn)
            }.toMutableList())
            gaps.add(rows[row][gapColumn])
            taken.add(texts[gapColumn])
        }
        taken.shuffled().forEachIndexed { i, text -> tray.add(Symbol(this, text, (i - 1) * 0.25f, -0.33f)) }
        rows.flatten().plus(tray).forEach { components.addComponent(it) }
        openGaps.clear()
        openGaps.addAll(gaps)

        PuzzlePage.message.set(Names.Playing)
        Symbol.showMoveHint.set(true)
    }

    /**
     * 0 numbers: a number left of "="; 1 operators: the operator; 2 mixer: either of these;
     * 3 solving: the result.
     */
    private fun gapColumn(variant: Int): Int = when (variant) {
        0 -> listOf(0, 2).random()
        1 -> 1
        2 -> gapColumn(Random.nextInt(2))
        else -> 4
    }

    override fun touch(action: Int, x: Float, y: Float): Boolean {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                held = tray.lastOrNull { it.contains(x, y) }
                held?.let {
                    it.held = true
                    grabX = it.x - x
                    grabY = it.y - y
                }
            }
            MotionEvent.ACTION_MOVE -> held?.let {
                it.x = x + grabX
                it.y = y + grabY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> held?.let {
                it.held = false
                held = null
                Symbol.showMoveHint.set(false)
                drop(it)
            }
        }
        return true
    }

    /**
     * A card over an open gap with its text stays there; any other slides back to its tray place.
     */
    private fun drop(card: Symbol) {
        val gap = openGaps.firstOrNull { it.contains(card.x, card.y) }
        if (gap == null || gap.text != card.text) return

        card.homeX = gap.x
        card.homeY = gap.y
        tray.remove(card)
        openGaps.remove(gap)
        val row = rows[gaps.indexOf(gap)]
        row.add(card)
        if (PuzzlePreferences.marker.get()) row.forEach { it.color = R.color.solved }

        if (openGaps.isEmpty()) {
            PuzzlePage.message.set(Names.Solved)
            // As in the memo game, the first three boards of a day add bronze, silver and gold.
            if (PuzzlePage.score.get() < 3) {
                PuzzlePage.score.increase()
                when (PuzzlePage.score.get()) {
                    1 -> Preferences.medailsBronce.increase()
                    2 -> Preferences.medailsSilver.increase()
                    3 -> Preferences.medailsGold.increase()
                }
            }
            context.db.increaseSolved(3)
        }
    }
}
