/*
 * Holds the division practice switches as nine boolean preferences for rows 2 through 10, each
 * stored under its own key. Rows 2, 3 and 4 are on by default and the rest are off. The init block
 * registers all nine in options, in ascending order, for the inherited OptionGroupMinimumOne
 * handling.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

/**
 * Divisions that are allowed.
 */
object Divisions : OptionGroupMinimumOne() {

    val row2 = BooleanPreference("division-row2", true)
    val row3 = BooleanPreference("division-row3", true)
    val row4 = BooleanPreference("division-row4", true)
    val row5 = BooleanPreference("division-row5", false)
    val row6 = BooleanPreference("division-row6", false)
    val row7 = BooleanPreference("division-row7", false)
    val row8 = BooleanPreference("division-row8", false)
    val row9 = BooleanPreference("division-row9", false)
    val row10 = BooleanPreference("division-row10", false)

    init {
        options.add(row2)
        options.add(row3)
        options.add(row4)
        options.add(row5)
        options.add(row6)
        options.add(row7)
        options.add(row8)
        options.add(row9)
        options.add(row10)
    }
}
