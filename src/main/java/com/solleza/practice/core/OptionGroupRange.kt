/*
 * Switching any option enables every option up to it and disables those after it, so the switched
 * option ends enabled.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

open class OptionGroupRange: OptionGroup() {
    
    override fun handleSwitch(pref: BooleanPreference) {
        var farther = true
        for (option in options) {
            option.set(farther)
            if (option == pref) farther = false
        }
    }
    
}
