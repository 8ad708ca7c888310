package com.solleza.practice.view.games.memo

import com.solleza.framework.events.IntNotifier
import com.solleza.framework.events.Notifier
import com.solleza.math.practice.R

/**
 * One memo card: the value it shares with its pair and the label it shows.
 */
class Card {
    // MemoPage's companion makes the cards before it sets stateClosed, so a board sets each state.
    val state = Notifier(MemoPage.stateClosed)
    val color = IntNotifier(R.color.white90B)
    var value = ""
    var label = ""

    fun set(value: String, label: String) {
        this.value = value
        this.label = label
    }
}
