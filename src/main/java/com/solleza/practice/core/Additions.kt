/*
 * Declares the addition ranges as boolean preferences. Ranges up to 10, 20 and 30 are on by
 * default, and 50 to 500 are off. The init block registers those seven in options in ascending
 * order. carryUp is a separate switch, off by default, and is not placed in options.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference

/**
 * Additions that are allowed.
 */
object Additions : OptionGroupRange() {

    val to10 = BooleanPreference("addition-to10", true)
    val to20 = BooleanPreference("addition-to20", true)
    val to30 = BooleanPreference("addition-to30", true)
    val to50 = BooleanPreference("addition-to50", false)
    val to100 = BooleanPreference("addition-to100", false)
    val to200 = BooleanPreference("addition-to200", false)
    val to500 = BooleanPreference("addition-to500", false)
    val carryUp = BooleanPreference("addition-carry-up", false)

    init {
        options.add(to10)
        options.add(to20)
        options.add(to30)
        options.add(to50)
        options.add(to100)
        options.add(to200)
        options.add(to500)
    }
}
