package com.solleza.practice.view.games.puzzle

import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.utils.IntPreference

object PuzzlePreferences {

    /**
     * Which symbol of each row becomes a gap: 0 numbers, 1 operators, 2 mixer, 3 solving.
     */
    val variant = IntPreference("puzzle-variant", 0)

    /**
     * Finished rows show the colour solved.
     */
    val marker = BooleanPreference("puzzle-marker", true)

    val joker = BooleanPreference("puzzle-joker", false)
}
