/*
 * Refuses to switch off an enabled preference while fewer than two options are enabled; in every
 * other case it flips the preference.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

open class OptionGroupMinimumOne: OptionGroup() {
    // the last enabled option cannot be switched off
    override fun handleSwitch (pref: BooleanPreference) {
        if (pref.contains(true)) {
            var count = 0
            for (option in options) {
                if (option.contains(true)) count += 1
            }
            if (count < 2) return
        }
        pref.switch()
    }
}
