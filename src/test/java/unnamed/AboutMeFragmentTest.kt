/*
 * Tests the about-me questions on tab 2 of HomeActivity for a logged-in member. LoggedInMember
 * supplies the home screen, the settle wait and the text lookups in the view tree. Views are
 * tapped by their visible text, and after each step the test waits until an expected text appears,
 * so the checks depend on the questions and labels the backend sends.
 */
package unnamed

import android.widget.CheckBox
import com.teltelin.answer.LoggedInMember
import com.teltelin.answer.LoggedInMember.Companion.texts
import com.teltelin.answer.LoggedInMember.Companion.viewWithText
import com.teltelin.answer.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 9, the about-me questions of the home screen's second tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AboutMeFragmentTest {

    private val member = LoggedInMember()

    @After
    fun stop() = member.stop()

    private fun aboutMe(): HomeActivity = member.home().also {
        it.selectTab(2)
        // Waits for the first question, so that the taps that follow can find its views.
        member.settle { texts(it.window.decorView).contains("How many people live in your home?") }
    }

    /**
     * The !! fails the test if no view shows that text.
     */
    private fun tap(home: HomeActivity, text: String) = viewWithText(home.window.decorView, text)!!.performClick()

    private fun answer(home: HomeActivity, next: String) {
        tap(home, "Answer")
        member.settle { texts(home.window.decorView).contains(next) }
    }

    @Test
    fun anAnswerIsSentAndTheNextQuestionShows() {
        val home = aboutMe()
        tap(home, "Start")
        assertFalse(texts(home.window.decorView).contains("Start"))
        // Nothing chosen yet: the answer button sends nothing
        tap(home, "Answer")
        member.settle()
        // The question and the "0 of 2" progress are unchanged after an empty answer.
        assertTrue(texts(home.window.decorView).containsAll(listOf("How many people live in your home?", "0 of 2")))

        tap(home, "Two")
        answer(home, "Which pets do you have?")
        assertTrue(texts(home.window.decorView).containsAll(listOf("1 of 2", "A dog", "A cat", "None")))
    }

    @Test
    fun anExclusiveAnswerClearsTheOthersAndEverySecondAnswerEarnsTheAward() {
        val home = aboutMe()
        tap(home, "Two")
        answer(home, "Which pets do you have?")
        tap(home, "A dog")
        // "None" is exclusive, so choosing it must uncheck "A dog".
        tap(home, "None")
        assertFalse((viewWithText(home.window.decorView, "A dog") as CheckBox).isChecked)
        answer(home, "Do you own a car?")
        // The second answer completes the set: an award dialog shows 5, and the progress starts
        // again at "0 of 2".
        member.settle()
        val award = ShadowDialog.getLatestDialog()
        assertTrue(texts(award.window!!.decorView).containsAll(listOf("Congratulations!", "5")))
        assertTrue(texts(home.window.decorView).contains("0 of 2"))
    }
}
