/*
 * Shows one survey in a dialog. newInstance stores the survey as a Parcelable argument, and
 * onViewCreated reads it back, fills the bound views and registers this fragment as the click
 * listener for the dialog's controls. onClick dispatches on the clicked view's id. Apart from the
 * info toggle, each branch logs an analytics event and then dismisses the dialog, after opening
 * the survey link or saving a don't-show preference where that applies.
 */
package unnamed

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.teltelin.answer.R
import com.teltelin.answer.application.SBAnswerApplication
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.surveyWebView.SurveysWebViewActivity
import com.teltelin.answer.utils.Utility
import org.koin.android.ext.android.inject

class SurveyDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SurveyDialogBinding
    /**
     * Null until readArguments runs, and it stays null if the "surveys" argument is missing, in
     * which case bindSurvey binds nothing.
     */
    private var survey: Survey? = null
    /**
     * Preference store injected through Koin, which onClick uses to write
     * PREF_KEY_DONT_SHOW_MODAL_CLICKED.
     */
    val viewModel: PreferenceStore by inject()

    companion object Factory {
        // Passes the survey in the arguments Bundle under "surveys", which the fragment manager
        // keeps when it recreates the fragment.
        fun newInstance(survey: Survey): SurveyDialogFragment {
            val f = SurveyDialogFragment()
            val args = Bundle()
            args.apply {
                putParcelable("surveys", survey)
            }
            f.arguments = args
            return f
        }
    }

    private fun readArguments() {
        arguments?.apply {
            // The key check leaves survey unchanged when the argument was never set.
            if (containsKey("surveys"))
                survey = getParcelable("surveys")
        }
    }

    private fun bindClickListeners() {
        binding.ivInfo.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.btnStartSurvey.setOnClickListener(this)
        binding.cbMsgPref.setOnClickListener(this)
        binding.tvChooseAnotherSurvey.setOnClickListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // dialog.window!! assumes the dialog has a window. The transparent background and the
        // missing title mean that only the inflated layout is drawn, and a tap outside the dialog
        // closes it.
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_survey, container, false) as SurveyDialogBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments must set survey before bindSurvey reads it, and both steps need the
        // binding created in onCreateView.
        readArguments()
        bindSurvey()
        bindClickListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_more_info -> {
                // Switches between two states: the info text shown with points and length
                // INVISIBLE (so they keep their space), or the reverse. Only GONE counts as
                // hidden, so an INVISIBLE info view is set to GONE.
                if (binding.ttTvInfo.visibility == View.GONE) {
                    binding.ttTvInfo.visibility = View.VISIBLE
                    binding.tvEarnPoints.visibility = View.INVISIBLE
                    binding.tvLoi.visibility = View.INVISIBLE
                } else {
                    binding.ttTvInfo.visibility = View.GONE
                    binding.tvEarnPoints.visibility = View.VISIBLE
                    binding.tvLoi.visibility = View.VISIBLE
                }
            }
            R.id.btn_start_survey -> {
                Utility.sendFirebaseAnalyticsEvent(context, "survey_modal_surveyselect", "survey_modal_surveyselect")
                // The survey is opened before the dialog is dismissed.
                openSurvey()
                dismiss()
            }
            R.id.cb_msg_pref -> {
                Utility.sendFirebaseAnalyticsEvent(context, "survey_modal_noshowmodal", "survey_modal_noshowmodal")
                // Sets the flag to true. Nothing in this class ever sets it back to false.
                viewModel.putBoolean("PREF_KEY_DONT_SHOW_MODAL_CLICKED", true)
                dismiss()
            }
            R.id.tv_choose_another_survey -> {
                Utility.sendFirebaseAnalyticsEvent(context, "survey_modal_cas", "survey_modal_cas")
                dismiss()
            }
            R.id.iv_close -> {
                Utility.sendFirebaseAnalyticsEvent(context, "survey_modal_close", "survey_modal_close")
                dismiss()
            }
        }
    }

    fun openSurvey() {
        // Starts the activity from SBAnswerApplication.mActivity cast to BaseActivity rather than
        // from this fragment's context. survey!! throws if no survey argument was given.
        SurveysWebViewActivity.start(SBAnswerApplication.mActivity as BaseActivity, survey!!.surveyLink)
    }

    fun bindSurvey() {
        survey?.let {
            // A survey with sb 50 and loi 10 shows "50" and "10 min".
            binding.tvSbAmount.text = "${it.sb}"
            val note = it.note
            // The info icon appears only for a non-null, non-empty note, and the same note fills
            // both the tooltip and the info text.
            if (note != null && note.isNotEmpty()) {
                binding.ivInfo.visibility = View.VISIBLE
                binding.ttTvInfo.tooltipText = note
                binding.tvInfoText.text = note
            } else {
                binding.ivInfo.visibility = View.GONE
            }
            binding.tvLoi.text = "${it.loi} min"
            // The premium views are only ever made visible here, so for an unfeatured survey they
            // keep the visibility the layout gives them.
            if (it.featured) {
                binding.ivPremiumHeading.visibility = View.VISIBLE
                binding.llPremiumInfo.visibility = View.VISIBLE
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Adds the fragment with commitAllowingStateLoss instead of the base show, so the
            // commit does not fail just because the host's state has already been saved.
            val ft = manager.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
            // The dialog is simply not shown when the transaction fails.
        }
    }
}
