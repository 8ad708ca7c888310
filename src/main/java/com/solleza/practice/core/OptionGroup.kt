/*
 * A base for option groups: subclasses fill the ordered options list in their init, and by default
 * handleSwitch only flips the given preference.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

open class OptionGroup {
    
    val options: MutableList<BooleanPreference> = mutableListOf()
    
    open fun handleSwitch (pref: BooleanPreference) { pref.switch() }
    
    fun hasMinimumTwoEnabled (): Boolean {
        var count = 0
        for (option in options) {
            if (option.contains(true)) count += 1
        }
        return count > 1
    }
    
    // enables every option up to and including the target, disables the rest
    fun enableAllTo (target: BooleanPreference) {
        // E.g. target to30 in to10..to100 leaves three options enabled; a target that is not in
        // the list enables them all.
        var set = true
        for (option in options) {
            option.set(set)
            if (option == target) set = false
        }
    }
}
