/*
 * Plays a full memo board and checks the result. The test opens every card pair by pair and
 * expects each second card of a pair to be solved. It then expects a congratulation text, a score
 * of 1, one bronze medal and 12 solved tasks in the current database score.
 */
package com.solleza.practice.view.games

import android.widget.TextView
import com.solleza.math.practice.R
import com.solleza.practice.AppTest
import com.solleza.practice.core.Preferences
import com.solleza.practice.view.games.memo.MemoPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MemoTest : AppTest() {

    @Test
    fun openedPairsAreSolvedAndAFinishedBoardCounts() {
        // With variant 4 the board shows 24 face-down cards, checked below.
        Preferences.gameVariant.set(4)
        start()
        click(image(R.drawable.next_button))
        val cards = views().filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == "?" }
        assertEquals(24, cards.size)

        // Cards match by value, and two tasks may share a result.
        val pairs = MemoPage.cards.indices.groupBy { MemoPage.cards[it].value }.values.flatMap { it.chunked(2) }
        // Each pair is two card indices with the same value, taken two at a time in index order;
        // the first click reveals the label and the second must solve the pair.
        pairs.forEach { (first, second) ->
            click(cards[first])
            assertEquals(MemoPage.cards[first].label, cards[first].text.toString())
            click(cards[second])
            assertTrue(MemoPage.cards[second].state.contains(MemoPage.stateSolved))
        }
        assertTrue(text(activity.getString(R.string.gratulation)).isShown)
        assertEquals(1, MemoPage.score.get())
        assertEquals(1, Preferences.medailsBronce.get())
        // 24 cards make 12 pairs, so 12 solved tasks are recorded.
        assertEquals(12, activity.db.getCurrentScore().solved)
    }
}
