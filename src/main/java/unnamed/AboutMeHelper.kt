/*
 * Switches the about-me screen between its question and the pages shown in its place: the start
 * screen, surveys disabled, and no question left. setAnswerListener should run before
 * showNoQuestion, because the no-question page takes whatever listener is held at that moment for
 * its support button.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.teltelin.answer.R
import com.teltelin.answer.ui.home.HomeActivity

/**
 * The about-me screen's states around its question: the start screen, no question left, and
 * surveys disabled.
 */
class AboutMeHelper(private val activity: HomeActivity, private val binding: AboutMeBinding) {

    private var listener: AnswerListener? = null

    /** The screen's buttons (answer, start, customer support) report to listener. */
    fun setAnswerListener(listener: AnswerListener) {
        this.listener = listener
        // findViewById returns null when a button is absent from the current layout, and the safe
        // call then skips it.
        for (id in intArrayOf(R.id.answser_btn, R.id.start, R.id.cust_support)) {
            binding.root.findViewById<View>(id)?.setOnClickListener(listener)
        }
    }

    fun showSurveysDisabled(mainLayout: View) {
        mainLayout.visibility = View.GONE
        binding.surveysDisabledLayout.visibility = View.VISIBLE
    }

    /** Shows the "no question left" page in place of the question. */
    fun showNoQuestion(mainLayout: View) {
        mainLayout.visibility = View.GONE
        val parent = mainLayout.parent as ViewGroup
        // The textView5 lookup tells whether the page was already added, so repeat calls do not
        // stack copies.
        if (parent.findViewById<View>(R.id.textView5) == null) {
            val noQuestion: NoQuestionAboutMeBinding =
                DataBindingUtil.inflate(activity.layoutInflater, R.layout.no_question_about_me, parent, false)
            noQuestion.custSupport.setOnClickListener(listener)
            parent.addView(noQuestion.root)
        }
    }

    /** The start screen shows until the member has started ("true"). */
    fun setAboutMeFlag(flag: String) {
        // Only the exact string "true" hides it. "TRUE" or an empty string keep it visible.
        binding.startLayout.visibility = if (flag == "true") View.GONE else View.VISIBLE
    }
}
