/*
 * Collects the app's standalone settings and counters, each a typed preference built from a key
 * string and a default value. None of them is added to an options list, so the switching rules of
 * the option groups do not apply here.
 */
package com.solleza.practice.core

import com.solleza.framework.utils.BooleanPreference
import com.solleza.framework.utils.IntPreference
import com.solleza.framework.utils.StringPreference
import com.solleza.practice.view.menu.MenuView

object Preferences {
    
    /**
     * The default comes from MenuView.settingsPrefix, so this object reads that view class when it
     * is initialized.
     */
    val settings = StringPreference("settings", MenuView.settingsPrefix)
    
    val scoreModeVariant = BooleanPreference("score-variant", true)
    
    val gameVariant = IntPreference("game-variant", 0)
    
    val background = IntPreference("background", 2)
    
    val medailsBronce = IntPreference("medails-bronce", 0)
    val medailsSilver = IntPreference("medails-silver", 0)
    val medailsGold = IntPreference("medails-gold", 0)
    
    val solvedSeries = IntPreference("solved-series", 0)
    
    val awardBee = BooleanPreference("award-bee", false)
    val awardAnt = BooleanPreference("award-ant", false)
    val awardOwl = BooleanPreference("award-owl", false)
    
    val awardFox = BooleanPreference("award-fox", false)
    val awardRaven = BooleanPreference("award-raven", false)
    val awardTurtle = BooleanPreference("award-turtle", false)
    
}
