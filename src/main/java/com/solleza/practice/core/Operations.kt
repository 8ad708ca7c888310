/*
 * Holds the four operation switches in options, so at least one stays enabled and computeNext
 * draws among them; placeholder and helping sit outside options and outside that rule.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

object Operations: OptionGroupMinimumOne()  {
    
    val addition = BooleanPreference("addition", true)
    val subtraction = BooleanPreference("subtraction", true)
    val multiplication = BooleanPreference("multiplication", false)
    val division = BooleanPreference("division", false)
    
    val placeholder = BooleanPreference("placeholder", false)
    
    val helping = BooleanPreference("help", true)
    
    init {
        options.add(addition)
        options.add(subtraction)
        options.add(multiplication)
        options.add(division)
    }
}
