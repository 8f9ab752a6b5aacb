/*
 * Tests voting in the daily poll for a LoggedInMember, whose home() opens the home screen;
 * selectTab(3) shows the poll. The test first checks that voting with no answer chosen shows no
 * dialog, by comparing the number of shown dialogs before and after. It then picks an answer,
 * votes, and checks the result percentages and the congratulations dialog.
 */
package com.teltelin.answer.ui.home

import com.teltelin.answer.LoggedInMember
import com.teltelin.answer.LoggedInMember.Companion.texts
import com.teltelin.answer.LoggedInMember.Companion.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 9, the daily poll of the home screen's third tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DailyPollFragmentTest {

    private val member = LoggedInMember()

    @After
    fun stop() = member.stop()

    @Test
    fun aVoteShowsTheCongratulationsAndTheResults() {
        val home = member.home()
        home.selectTab(3)
        member.settle { texts(home.window.decorView).contains("What do you drink in the morning?") }
        // The count taken here lets the next assertion show that no new dialog appeared.
        val dialogs = ShadowDialog.getShownDialogs().size
        // No answer chosen: the vote is not sent
        viewWithText(home.window.decorView, "Vote")!!.performClick()
        member.settle()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)

        viewWithText(home.window.decorView, "Tea")!!.performClick()
        viewWithText(home.window.decorView, "Vote")!!.performClick()
        member.settle { texts(home.window.decorView).contains("38%") }
        val screen = texts(home.window.decorView)
        // Takes the six texts starting at "Coffee": each answer followed by its percentage, in
        // list order.
        assertEquals(listOf("Coffee", "57%", "Tea", "38%", "Juice", "4%"), screen.subList(screen.indexOf("Coffee"), screen.indexOf("Coffee") + 6))
        // One more settle, so the congratulations dialog is up before it is read.
        member.settle()
        val congratulations = ShadowDialog.getLatestDialog()
        assertTrue(texts(congratulations.window!!.decorView).containsAll(listOf("Congratulations!", "You earned", "1")))
    }
}
