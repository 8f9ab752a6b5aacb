/*
 * Opens the survey dialog on a running HomeActivity through DialogUtil.openSurveyDialogFragment
 * with a Survey built by hand. It checks the reward, duration and note the dialog shows, and that
 * its start button starts SurveysWebViewActivity with the survey link. The SignedIn session is
 * held with use, so it is closed even when an assertion fails.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.SignedIn
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.DialogUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 10's survey dialog, which the home screen opens through DialogUtil. */
@RunWith(RobolectricTestRunner::class)
class SurveyDialogFragmentTest {

    @Test
    fun theDialogShowsTheSurveyAndStartsIt() = SignedIn().use {
        val app = ApplicationProvider.getApplicationContext<SBAnswerApplication>()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // sb 75 is expected as "75", and loi 12 as "12 min".
        val survey = Survey().apply { sb = 75; loi = 12; note = "About your morning coffee"; surveyLink = "https://www.rewardly.example/survey/77" }
        DialogUtil.openSurveyDialogFragment(home, survey)
        // A DialogFragment's show is committed later, so the test waits until the fragment tagged
        // "SurveyDialog" has a view.
        SignedIn.settle(200) { home.supportFragmentManager.findFragmentByTag("SurveyDialog")?.view != null }
        val dialog = home.supportFragmentManager.findFragmentByTag("SurveyDialog")!!.requireView()
        assertEquals("75", dialog.findViewById<TextView>(R.id.tv_sb).text.toString())
        assertEquals("12 min", dialog.findViewById<TextView>(R.id.tv_average_time_value).text.toString())
        assertEquals("About your morning coffee", dialog.findViewById<TextView>(R.id.tv_note).text.toString())

        dialog.findViewById<View>(R.id.btn_start_survey).performClick()
        var started = shadowOf(home).nextStartedActivity
        // The home screen may already have started other activities, so the queue is drained until
        // the survey page's intent, or null if none came.
        while (started != null && started.component?.className != SurveysWebViewActivity::class.java.name) started = shadowOf(home).nextStartedActivity
        assertEquals(survey.surveyLink, started!!.getStringExtra("url"))
    }
}
