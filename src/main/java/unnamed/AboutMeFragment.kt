/*
 * Shows one profile survey question at a time and posts the user's answers. loadAboutMe and
 * sendAboutMeRequest each attach an observer to a view-model LiveData and start a fetch. The
 * observers turn LOADING, SUCCESS and ERROR into progress display, error dialogs or a call to
 * bindQuestion, which stores the response, refills the shared answers list the adapter renders,
 * and updates progress and award text. Taps come back through onAnswerSelected, which updates
 * check state and the submit row, and through onConfirm or the answer button, which run
 * submitAnswer. onAttach must run before bindView, because bindView hands the cast activity to the
 * helper and adapter.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Answer
import com.teltelin.answer.pojo.requests.AboutMeRequest
import com.teltelin.answer.pojo.response.AboutMeResponse
import com.teltelin.answer.pojo.response.GeneralResponse
import com.teltelin.answer.ui.home.HomeActivity
import com.teltelin.answer.ui.termsPolicy.TermsPolicyActivity
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Passes itself to both the helper and the adapter as their AnswerListener, and handles clicks for
 * its own buttons.
 */
class AboutMeFragment : BaseFragment(), View.OnClickListener, AnswerListener {
    private lateinit var mBinding: AboutMeBinding
    private lateinit var activity: HomeActivity
    private var savedArguments: Bundle? = null
    private lateinit var aboutMeHelper: AboutMeHelper
    private lateinit var response: AboutMeResponse
    /**
     * When true, server failures and request errors are not shown in dialogs.
     */
    private var isTab = false
    private lateinit var aboutMeAdapter: AboutMeAdapter
    private val viewModel by lazy { getViewModel<AboutMeViewModel>() }
    private val questionType = 1
    /**
     * Index into answers of the single-choice pick. -1 means none, and bindQuestion resets it for
     * each bound question.
     */
    private var selectedIndex = -1
    /**
     * This is the same list instance the adapter holds, so it is only cleared and refilled, never
     * replaced, and each change is followed by notifyDataSetChanged.
     */
    private val answers = ArrayList<Answer>()


    /**
     * Writes each checked id followed by a comma, so ids 3 and 7 checked give "3,7,". With nothing
     * checked the result has length 0, and submitAnswer then sends nothing.
     */
    private fun getSelectedAnswerIds(): String {
        val stringBuffer = StringBuffer()
        for (answer in answers) {
            if (answer.isChecked) {
                stringBuffer.append("${answer.answerId},")
            }
        }
        val selectedAnswerIds = stringBuffer.toString()
        return selectedAnswerIds
    }

    companion object {
        private const val headerStatusKey = "headerStatus"
        /**
         * Only a true isTab is stored, so the default yields an empty bundle. onResume relies on
         * that empty bundle to decide whether to load.
         */
        fun newInstance(
            isTab: Boolean = false,
        ): AboutMeFragment {
            val fragment = AboutMeFragment()
            val bundle = Bundle()
            if (isTab) {
                bundle.putBoolean(getHeaderStatusKey(), isTab)
            }
            fragment.arguments = bundle
            return fragment
        }

        fun getHeaderStatusKey(): String {
            return headerStatusKey
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_me
    }

    /**
     * Needs activity from onAttach for the helper, adapter and layout manager. A missing arguments
     * bundle or key reads as false.
     */
    override fun bindView(binding: ViewDataBinding, view: View) {
        mBinding = (binding as AboutMeBinding);
        aboutMeHelper = AboutMeHelper(activity, mBinding)
        aboutMeHelper.setAnswerListener(this)
        isTab = arguments?.getBoolean(getHeaderStatusKey()) ?: false
        aboutMeAdapter = AboutMeAdapter(answers, this, activity)
        mBinding.recyclerView?.layoutManager = LinearLayoutManager(activity)
        mBinding.recyclerView?.adapter = aboutMeAdapter
    }

    /**
     * The cast throws ClassCastException for any other host. Every dialog, progress and network
     * call below goes through this reference.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as HomeActivity
    }

    /**
     * The start button records the flag in the view model and hides the intro layout. The support
     * button opens a help page titled from resources. Other ids do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.answser_btn -> {
                submitAnswer()
            }
            R.id.start -> {
                viewModel.markAboutMeFlagSet()
                mBinding.startLayout.visibility = View.GONE
            }
            R.id.cust_support -> {
                val title = activity.resources.getString(R.string.help_center_txt)
                TermsPolicyActivity
                    .start(
                        activity,
                        "https://support.example/hc/en-us/requests/new",
                        title,
                        false
                    )
            }
            else -> {
            }
        }
    }

    /**
     * Keeps arguments only when present, so savedArguments stays null for a fragment built without
     * them. bindQuestion and handleStateWithDialog treat null differently from an empty bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            savedArguments = arguments
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads on every resume only for the empty bundle from newInstance(false). With isTab true
        // the bundle holds one key, so loading waits for an explicit loadAboutMe call.
        if (savedArguments != null && savedArguments!!.size() == 0) {
            loadAboutMe()
        }
    }

    private fun sendAboutMeRequest(
        mQuestionId: String,
        mAnswerId: String,
    ) {
        // Without a connection no request is built, and the host's no-network dialog is shown
        // instead.
        if (Connectivity.isConnected(activity)) {
            val request = AboutMeRequest()
            request.questionid = mQuestionId
            request.answers = mAnswerId
            viewModel.apply {
                // The lazy observer is a single instance, so observing again with this fragment as
                // owner does not register it twice on the same LiveData.
                getAboutMeResultData().observe(this@AboutMeFragment, statusObserver)
                fetchAboutMeResult(request)
            }
        } else {
            activity.showNoNetworkDialog()
        }
    }

    fun loadAboutMe() {
        if (Connectivity.isConnected(activity)) {
            viewModel.apply {
                getAboutMeData().observe(this@AboutMeFragment, awardObserver)
                fetchAboutMe()
            }
        } else {
            activity.showNoNetworkDialog()
        }
    }

    /**
     * Created once on first use, so every loadAboutMe call passes the same instance.
     */
    private val awardObserver: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { result ->
            handleStateWithDialog(result)
        }
    }

    /**
     * Behaves like handleState except when surveys_disabled is true. In that case it shows the
     * disabled layout or turns off the tablet layout instead of binding.
     */
    private fun handleStateWithDialog(result: Resource<*>) {
        when (result.status) {
            Resource.ResourceStatus.LOADING -> {
                activity.showProgress()
            }
            Resource.ResourceStatus.SUCCESS -> {
                activity.hideProgress()
                // If checkResponseValid returns false, nothing else runs. A non-200 status shows
                // the server message unless isTab is set.
                if (activity.checkResponseValid(result.data as GeneralResponse?, true)) {
                    if ((result.data as AboutMeResponse?)?.status == 200) {
                        if (!(result.data as AboutMeResponse).surveys_disabled) {
                            response = result.data as AboutMeResponse
                            bindQuestion(result.data as AboutMeResponse)
                        } else {
                            // An empty bundle shows the disabled layout. A null or non-empty
                            // bundle reaches the else-if, whose condition always holds inside this
                            // branch, so the tablet layout is switched off.
                            if (savedArguments != null && savedArguments!!.size() == 0) {
                                mBinding.surveysDisabledLayout.visibility = View.VISIBLE
                            } else if ((result.data as AboutMeResponse).surveys_disabled) {
                                activity.helper.setTabletLayout(false)
                            }
                        }
                    } else {
                        if (!isTab) {
                            DialogUtil
                                .inform(activity, (result.data as AboutMeResponse?)?.message.toString())
                                .show()
                        }
                    }
                }
            }
            Resource.ResourceStatus.ERROR -> {
                activity.hideProgress()
                if (!isTab) {
                    DialogUtil.inform(activity, result.message.toString()).show()
                }
            }
        }
    }

    private val statusObserver: Observer<Resource<*>> by lazy {
        Observer<Resource<*>> { result ->
            handleState(result)
        }
    }

    /**
     * Handles submission results. A surveys-disabled response leaves the screen unchanged, while
     * any other 200 response binds the returned question.
     */
    private fun handleState(result: Resource<*>) {
        when (result.status) {
            Resource.ResourceStatus.LOADING -> {
                activity.showProgress()
            }
            Resource.ResourceStatus.SUCCESS -> {
                activity.hideProgress()
                if (activity.checkResponseValid(result.data as GeneralResponse?, true)) {
                    if ((result.data as AboutMeResponse?)?.status == 200) {
                        if (!(result.data as AboutMeResponse).surveys_disabled) {
                            response = result.data as AboutMeResponse
                            bindQuestion(result.data as AboutMeResponse)
                        }
                    } else {
                        if (!isTab) {
                            DialogUtil
                                .inform(activity, (result.data as AboutMeResponse?)?.message.toString())
                                .show()
                        }
                    }
                }
            }
            Resource.ResourceStatus.ERROR -> {
                activity.hideProgress()
                if (!isTab) {
                    DialogUtil.inform(activity, result.message.toString()).show()
                }
            }
        }
    }

    private fun submitAnswer() {
        // A single-choice question with a pick sends one id, looked up in
        // response.question.answers by selectedIndex. This works because answers copies that list
        // in the same order before appending the blank row. Anything else sends the comma list of
        // checked ids.
        if (response.question!=null && response.question?.questionType == questionType && selectedIndex != -1) {
            sendAboutMeRequest(response.question?.questionId.toString(), response.question?.answers?.get(selectedIndex)?.answerId.toString())
        } else {
            if (getSelectedAnswerIds().length > 0) {
                sendAboutMeRequest("${response.question?.questionId}", getSelectedAnswerIds())
            }
        }
    }

    /**
     * Checks only the row at pos and unchecks every other row, including the blank last row unless
     * pos points to it.
     */
    private fun selectAnswer(pos: Int) {
        for (idx in 0..answers.size - 1) {
            answers[idx].isChecked = idx == pos
        }
    }

    /**
     * Toggles the fragment's own loading view, which is separate from the host's showProgress
     * overlay.
     */
    fun setProgressVisible(isDisplay: Boolean) {
        if (isDisplay) {
            mBinding.loadingView.visibility = View.VISIBLE
        } else {
            mBinding.loadingView.visibility = View.GONE
        }
    }

    private fun bindQuestion(meResponse: AboutMeResponse) {
        selectedIndex = -1

        // If no question comes back, both the main layout and the question text are hidden.
        if (meResponse.question == null) {
            mBinding.mainLayout.visibility = View.GONE
            mBinding.questionText.visibility = View.GONE
        } else {
            mBinding.mainLayout.visibility = View.VISIBLE
            mBinding.questionText.visibility = View.VISIBLE
            mBinding.questionText.text = meResponse.question?.questionText
            // answers_progress is scaled by 10, so 4 answered questions set the bar to 40.
            mBinding.progressBar.progress = meResponse.answers_progress * 10
        }


        // Here a null savedArguments shows the helper's disabled view, and any bundle turns off
        // the tablet layout.
        if (meResponse.surveys_disabled) {
            if (savedArguments == null) {
                aboutMeHelper.showSurveysDisabled(mBinding.mainLayout)
            } else {
                activity.helper.setTabletLayout(false)
            }
        } else {
            // A question without answers, or no question at all (the safe call yields null), shows
            // the helper's no-question view.
            if (meResponse.question?.answers == null) {
                aboutMeHelper.showNoQuestion(mBinding.mainLayout)
            } else {
                if (meResponse.question?.questionType == questionType) {
                    // A blank Answer is appended as the last row with its button disabled.
                    // onAnswerSelected toggles that row's isButtonEnable, and real answers keep
                    // their indexes, so selectedIndex still matches response.question.answers.
                    answers.clear()
                    answers.addAll(meResponse.question?.answers!!)
                    val answer = Answer()
                    answer.isButtonEnable = false
                    answers.add(answer)
                    aboutMeAdapter.setViewType(4)
                    aboutMeAdapter.notifyDataSetChanged()
                } else {
                    answers.clear()
                    answers.addAll(meResponse.question?.answers!!)
                    val answer = Answer()
                    answer.isButtonEnable = false
                    answers.add(answer)
                    aboutMeAdapter.setViewType(3)
                    aboutMeAdapter.notifyDataSetChanged()
                }
            }
        }

        // Both handlers assign response this same object just before calling, so the two
        // conditions read one response.
        if (response.was_awarded && meResponse.award_amount > 0) {
            DialogUtil.showCongratulations(activity, meResponse.award_amount.toString())
        }
        // answers is only ever cleared when it is refilled with the blank row. It is therefore
        // empty only if no answer list has been bound since creation, and then the intro flag is
        // set and the start layout is hidden.
        if (answers.size == 0) {
            viewModel.markAboutMeFlagSet()
            mBinding.startLayout.visibility = View.GONE
        }
        aboutMeHelper.setAboutMeFlag(viewModel.getAboutMeFlag())
        // Joins answers_progress and answers_for_award around the of_txt resource. earnText below
        // builds its sentence from award_amount and answers_for_award in the same way.
        mBinding.progressText.text = "${meResponse.answers_progress} ${activity.resources.getString(R.string.of_txt)} ${meResponse.answers_for_award}"
        mBinding.earnText.text = "${activity.resources.getString(R.string.earn_text)} ${meResponse.award_amount} ${activity.resources.getString(R.string.for_every_txt)} ${meResponse.answers_for_award} ${activity.resources.getString(R.string.question_ans_txt)}"

    }

    override fun onAnswerSelected(answer: Answer, position: Int, type: Int) {
        // 3: several answers may be checked, 4: only one answer is checked
        when (type) {
            3 -> {
                var isEnable = false
                // The first checked exclusive row wins, because selectAnswer unchecks all others
                // and the scan then finds them unchecked. Example: with A and exclusive B checked,
                // B becomes the only check. The button stays enabled because isEnable was already
                // set.
                for (idx in 0..answers.size - 1) {
                    if (answers[idx].isChecked) {
                        if (answers[idx].exclusive) {
                            selectAnswer(idx)
                        }
                        isEnable = true
                    }
                }
                // The blank last row carries the submit button state, which is enabled only when
                // some answer is checked.
                answers[answers.size - 1].isButtonEnable = isEnable
                aboutMeAdapter.notifyDataSetChanged()
            }
            4 -> {
                selectAnswer(position)
                selectedIndex = position
                // A tap always leaves one pick, so the button is enabled at once.
                answers[answers.size - 1].isButtonEnable = true
                aboutMeAdapter.notifyDataSetChanged()
            }
            else -> {

            }
        }
    }

    /**
     * Confirmation goes through the same submit path as the answer button.
     */
    override fun onConfirm() {
        submitAnswer()
    }

}
