/*
 * Holds the times-table rows 2 to 10 as switchable options, with rows 2, 3 and 4 on by default.
 * createMultiplication uses one enabled row, chosen at random, as the fixed factor.
 * OptionGroupMinimumOne keeps the last enabled row from being switched off.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

object Multiplications: OptionGroupMinimumOne() {
    
    val row2 = BooleanPreference("multiplication-row2", true)
    val row3 = BooleanPreference("multiplication-row3", true)
    val row4 = BooleanPreference("multiplication-row4", true)
    val row5 = BooleanPreference("multiplication-row5", false)
    val row6 = BooleanPreference("multiplication-row6", false)
    val row7 = BooleanPreference("multiplication-row7", false)
    val row8 = BooleanPreference("multiplication-row8", false)
    val row9 = BooleanPreference("multiplication-row9", false)
    val row10 = BooleanPreference("multiplication-row10", false)
    
    init {
        // The order added here is the order that enableAllTo walks.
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
