/*
 * Shows the nearby surveys in a ViewPager inside a dialog, one NearByFragment page for each
 * survey. newInstance puts the chosen survey and the bonus multiplier in the arguments but leaves
 * the list in a companion field, which onViewCreated reads. showPage is the one place that moves
 * the pager and restyles both arrows, whether the move comes from a click or a swipe. When a
 * page's button is pressed, the page opens its survey's link and closes the dialog.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.Utility
import java.text.DecimalFormat

/**
 * Pages through the surveys near by, opening on the given one, with left and right arrows that are
 * greyed out at either end; each page starts its survey.
 */
class NearByDialog : DialogFragment(), View.OnClickListener {

    private lateinit var mActivity: BaseActivity
    private lateinit var binding: DialogFragmentNearByBindingImpl
    private var surveys: List<Survey> = ArrayList()
    /**
     * Index of the page that showPage last moved to; the page listener compares against it.
     */
    private var currentIndex = 0

    companion object {
        /** As in AroundYouDialog, the list travels through this field and each call replaces it. */
        var pendingSurveys = ArrayList<Survey>()

        @JvmStatic
        fun newInstance(bean: Survey, f: Float, surveyList: ArrayList<Survey>): NearByDialog {
            pendingSurveys = surveyList
            return NearByDialog().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones onViewCreated reads. The page fragment uses
                    // its own singular keys.
                    putFloat("answerPromoMultipliers", f)
                    putParcelable("surveys", bean)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseActivity, since any other context fails this cast.
        mActivity = context as BaseActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_near_by, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val multiplier = arguments?.getFloat("answerPromoMultipliers") ?: 0.0f
        val survey: Survey? = arguments?.getParcelable("surveys")
        // Uses whatever list the most recent newInstance stored, not a list held in this dialog's
        // arguments.
        surveys = pendingSurveys
        // Pages are added through the child fragment manager, so each NearByFragment's
        // parentFragment is this dialog.
        val adapter = AroundYouPagerAdapter(childFragmentManager, mActivity)
        surveys.forEach { adapter.addFragment(NearByFragment.newInstance(it, multiplier)) }
        binding.pager.adapter = adapter
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // showPage sets currentIndex before moving the pager, so the callback it triggers
                // sees the same index and stops here. A swipe from page 1 to page 2 does reach
                // showPage(2), which updates the arrows.
                if (position != currentIndex) showPage(position)
            }
        })
        binding.close.setOnClickListener(this)
        binding.ivLeft.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)
        // indexOf returns -1 when the survey is null or not in the list, and that is raised to
        // page 0.
        showPage(surveys.indexOf(survey).coerceAtLeast(0))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> dismiss()
            R.id.ivLeft -> showPage(currentIndex - 1)
            R.id.ivRight -> showPage(currentIndex + 1)
        }
    }

    private fun showPage(index: Int) {
        currentIndex = index
        binding.pager.setCurrentItem(index, true)
        // Each arrow's enabled state is set before setArrow reads it to pick the icon. With three
        // surveys on index 2, the left arrow stays black and the right turns grey, because 2 < 2
        // is false.
        setArrow(binding.ivLeft.also { it.isEnabled = index > 0 }, R.drawable.left_black, R.drawable.left_grey)
        setArrow(binding.ivRight.also { it.isEnabled = index < surveys.size - 1 }, R.drawable.right_black, R.drawable.right_grey)
    }

    private fun setArrow(arrow: ImageView, enabledIcon: Int, disabledIcon: Int) {
        arrow.setImageDrawable(ContextCompat.getDrawable(mActivity, if (arrow.isEnabled) enabledIcon else disabledIcon))
    }
}

/**
 * One survey near by: its name and distance, note and SB, and the button that starts it.
 */
class NearByFragment : BaseFragment() {

    companion object {
        fun newInstance(bean: Survey, answerPromoMul: Float): NearByFragment = NearByFragment().apply {
            arguments = Bundle().apply {
                putFloat("answerPromoMultiplier", answerPromoMul)
                putParcelable("survey", bean)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_near_by

    override fun bindView(binding: ViewDataBinding, view: View) {
        // With no survey in the arguments, the page is left unfilled.
        val survey: Survey = arguments?.getParcelable("survey") ?: return
        val multiplier = arguments?.getFloat("answerPromoMultiplier") ?: 0.0f
        val activity = requireActivity() as BaseActivity
        val page = (binding as FragmentNearByBinding).nearBy
        page.findViewById<TextView>(R.id.survey_name).text =
            "${survey.surveyDisplayName} - ${DecimalFormat("##.#").format(survey.distance)} mi"
        page.findViewById<TextView>(R.id.desc).text = survey.note
        page.findViewById<TextView>(R.id.sb).text = "${survey.sb} ${activity.getString(R.string.sb_txt)}"
        Utility.setBonusSb(activity, page.findViewById(R.id.tvBonusSb), survey.sb, multiplier)
        // Opens the survey's link, then closes the hosting dialog when the parent fragment is a
        // DialogFragment; otherwise only the link opens.
        page.findViewById<View>(R.id.get_btn).setOnClickListener {
            SurveysWebViewActivity.start(activity, survey.surveyLink)
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }
}
