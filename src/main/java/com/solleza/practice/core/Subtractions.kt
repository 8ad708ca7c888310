/*
 * Holds the five subtraction ranges. As an OptionGroupRange, switching one enables every smaller
 * range and disables the larger ones, and createSubtraction draws among the enabled ranges.
 * carryDown sits outside options.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

object Subtractions: OptionGroupRange() {
    
    val to10 = BooleanPreference("subtraction-to10", true)
    val to20 = BooleanPreference("subtraction-to20", true)
    val to30 = BooleanPreference("subtraction-to30", true)
    val to50 = BooleanPreference("subtraction-to50", false)
    val to100 = BooleanPreference("subtraction-to100", false)
    
    val carryDown = BooleanPreference("subtraction-carry-down", false)
    
    init {
        options.add(to10)
        options.add(to20)
        options.add(to30)
        options.add(to50)
        options.add(to100)
    }
    
}
