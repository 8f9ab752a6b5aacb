/*
 * Shows the daily poll and lets the user vote on it, with all data coming through PollViewModel
 * LiveData. onAttach must run before bindView, because the adapter and layout manager are built
 * from the host HomeActivity. On every resume the fragment observes the poll data and asks the
 * view model to load it. A response carrying a poll becomes a set of radio buttons, while one
 * without a poll shows the vote tallies in the results list. Voting maps the checked button's
 * position to an answer ID, observes the vote data and submits the request, then switches to the
 * results view.
 */
package com.teltelin.answer.ui.home

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Answer
import com.teltelin.answer.pojo.requests.DailyPollRequest
import com.teltelin.answer.pojo.response.DailyPollResponse
import com.teltelin.answer.utils.Connectivity
import com.teltelin.answer.utils.DialogUtil
import com.teltelin.answer.utils.ImageUtils
import unnamed.AnswerAdapter
import unnamed.BaseFragment
import androidx.core.content.ContextCompat
import unnamed.DailyPollBinding
import unnamed.PollViewModel
import unnamed.Resource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

/**
 * A simple [Fragment] subclass.
 * Use the [DailyPollFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class DailyPollFragment : BaseFragment(), View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private lateinit var binding: DailyPollBinding

    /**
     * Set in onAttach, which runs before bindView and before every callback that uses it; all
     * progress, dialog and connectivity calls go through this reference.
     */
    private lateinit var activity: HomeActivity


    /**
     * Kept as the Lazy itself so the pollViewModel getter at the end can cast its ViewModel value;
     * Koin is asked for the instance on first access.
     */
    private val pollViewModelDelegate = lazy(PollViewModelProvider(this, null, null))

    private val accountViewModel by lazy(AccountViewModelProvider(this, null, null))

    private lateinit var adapter: AnswerAdapter

    /**
     * Last response passed to bindPoll; submitVote reads the poll and answer IDs from it, so it
     * must hold a response with a poll before a vote is sent.
     */
    private var pollResponse: DailyPollResponse? = null

    override fun getLayoutId() = R.layout.fragment_daily_poll


    /**
     * The list starts empty and only fills once a response with vote tallies arrives.
     */
    override fun bindView(viewDataBinding: ViewDataBinding, view: View) {
        binding = viewDataBinding as DailyPollBinding
        binding.vote.setOnClickListener(this)
        binding.optionsGrp.setOnCheckedChangeListener(this)
        adapter = AnswerAdapter(activity)
        binding.answersList.layoutManager = LinearLayoutManager(activity)
        adapter.setItems(arrayListOf())
        binding.answersList.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as HomeActivity
    }

    /**
     * Any selection restyles the vote button as active; nothing here resets it, and submitVote
     * reads the selection from the buttons themselves rather than from checkedId.
     */
    override fun onCheckedChanged(view: RadioGroup?, checkedId: Int) {
        binding.vote.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
        binding.vote.setTextColor(ContextCompat.getColor(activity, R.color.white))
        binding.vote.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.vote -> {
                submitVote()
            }
        }
    }

    /**
     * A position of -1 means nothing is selected, so the click does nothing. The position indexes
     * the answers list directly because addAnswerButtons adds one button per answer in list order:
     * if the third button is checked, the index is 2 and answers[2].answerID is sent.
     */
    private fun submitVote() {
        val option = getCheckedAnswerIndex()

        if (option != -1) {
            val pollId = pollResponse?.poll?.pollID
            val answerId = pollResponse?.poll?.answers?.get(option)?.answerID

            if (Connectivity.isConnected(activity)) {
                val request = DailyPollRequest()
                request.id = pollId!!.toString()
                request.ansId = answerId!!.toString()
                // The same lazily created observer is passed every time, so repeated votes do not
                // stack callbacks, since LiveData ignores a second observe of an observer already
                // bound to this owner; observing before submitting ensures the result is delivered
                // here.
                pollViewModel.getVoteData().observe(this@DailyPollFragment, voteObserverProvider())
                pollViewModel.submitPollVote(request)
            } else {
                activity.showNoNetworkDialog()
            }
        }
    }

    /**
     * One instance lives as long as the fragment, so the observe call in loadPoll, repeated on
     * every resume, registers it only once.
     */
    private val pollLoadObserver by lazy {
        Observer<Resource<DailyPollResponse>>({ resultResource -> handlePollResult(resultResource) })
    }

    private fun pollLoadObserverProvider(): Observer<Resource<DailyPollResponse>> {
        return pollLoadObserver
    }

    /**
     * On SUCCESS, only a valid response with status 200 changes the screen, and any other status
     * changes nothing in this method; ERROR hides progress and shows the message in a dialog.
     */
    private fun handlePollResult(resultResource: Resource<DailyPollResponse>) {
        when (resultResource.status) {
            Resource.ResourceStatus.LOADING -> activity.showProgress()
            Resource.ResourceStatus.SUCCESS -> {
                activity.hideProgress()
                val pollResponse = resultResource.data
                if (activity.checkResponseValid(pollResponse, true)) {
                    if (pollResponse?.status == 200) {
                        val poll = pollResponse.poll
                        // A response with a poll rebuilds the option buttons, clearing them first
                        // so resumes do not duplicate them, and remembers its image URL. A
                        // response without a poll shows its vote tallies and reuses the URL
                        // remembered earlier.
                        if(poll != null) {
                            binding.optionsGrp.removeAllViews()
                            addAnswerButtons(poll.answers!!)
                            pollViewModel.setImageUrl(poll.image.toString())
                        }else {
                            pollResponse.image_url = pollViewModel.getImageUrl()
                            adapter.setItems(pollResponse.votes?.answers!!)
                            adapter.notifyDataSetChanged()
                        }
                        // bindPoll stores the response and chooses which layouts are visible,
                        // whichever branch ran.
                        bindPoll(pollResponse)
                        loadHeaderImages()
                    }
                }
            }
            Resource.ResourceStatus.ERROR -> {
                activity.hideProgress()
                DialogUtil.inform(activity, resultResource.message.toString()).show()
            }
        }

    }

    private val voteObserver by lazy {
        Observer<Resource<DailyPollResponse>>({ resultResource ->
            handleVoteResult(resultResource)
        })
    }

    private fun voteObserverProvider(): Observer<Resource<DailyPollResponse>> {
        return voteObserver
    }

    /**
     * Unlike handlePollResult, a non-200 status on success is shown to the user through the
     * response's message.
     */
    private fun handleVoteResult(resultResource: Resource<DailyPollResponse>) {
        when (resultResource.status) {
            Resource.ResourceStatus.LOADING -> activity.showProgress()
            Resource.ResourceStatus.SUCCESS -> {
                activity.hideProgress()
                val pollResponse = resultResource.data
                if (activity.checkResponseValid(pollResponse, true)) {
                    if (pollResponse?.status == 200) {
                        DialogUtil.showCongratulations(activity, "1")
                        // The vote response takes the image URL remembered when the poll was
                        // shown, so both headers keep the same picture.
                        pollResponse.image_url = pollViewModel.getImageUrl()
                        loadHeaderImages()
                        bindPoll(pollResponse)
                        adapter.setItems(pollResponse.votes?.answers!!)
                        adapter.notifyDataSetChanged()
                    } else {
                        DialogUtil.inform(activity, pollResponse?.message!!).show()
                    }
                }
            }
            Resource.ResourceStatus.ERROR -> {
                activity.hideProgress()
                DialogUtil.inform(activity, resultResource.message.toString()).show()
            }
        }
    }

    companion object {

        fun newInstance(): DailyPollFragment
                = DailyPollFragment()
    }

    /**
     * Reloading on every resume refreshes the poll or its results whenever the fragment comes back
     * into view.
     */
    override fun onResume() {
        super.onResume()
        loadPoll()
    }

    private fun loadPoll() {
        if (Connectivity.isConnected(activity)) {
            pollViewModel.getDailyPollData().observe(this@DailyPollFragment, pollLoadObserverProvider())
            pollViewModel.loadDailyPoll()
        } else {
            activity.showNoNetworkDialog()
        }
    }

    /**
     * The voting header and the results header both load the same image, from the URL held by the
     * view model.
     */
    private fun loadHeaderImages() {
        ImageUtils.loadImage(activity, pollViewModel.getImageUrl(), binding.header)
        ImageUtils.loadImage(activity, pollViewModel.getImageUrl(), binding.headerResult)
    }


    /**
     * With no poll in the response, only the results layout shows, and the question comes from the
     * votes. With a poll, the voting layouts show and the results layout is hidden.
     */
    private fun bindPoll(polls: DailyPollResponse) {
        pollResponse = polls
        if(polls.poll == null){
            val votes = polls.votes
            binding.pollQuestion.text = votes?.question
            binding.pollLayout.visibility = View.GONE
            binding.voteLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.VISIBLE
        } else {
            binding.pollQuestion.text = polls.poll?.question
            binding.question.text = polls.poll?.question
            binding.pollLayout.visibility = View.VISIBLE
            binding.voteLayout.visibility = View.VISIBLE
            binding.resultLayout.visibility = View.GONE

        }
    }

    /**
     * Returns the position of the first checked button, or -1 when none is checked, including when
     * no buttons exist yet.
     */
    private fun getCheckedAnswerIndex(): Int {
        for (index in 0 until binding.optionsGrp.childCount) {
            val view = binding.optionsGrp.getChildAt(index) as RadioButton
            if (view.isChecked) {
                return index
            }
        }
        return -1
    }


    /**
     * The loop runs over 1..size and reads index - 1, so an empty list adds no buttons. Answer
     * text is parsed as HTML, and an exception while building a button is printed and stops any
     * further buttons from being added.
     */
    private fun addAnswerButtons(answersEntities: ArrayList<Answer>) {
        try {
            val size = answersEntities.size
            for (index in 1..size) {
                val radioButton = RadioButton(activity)
                radioButton.text = Html.fromHtml(answersEntities[index - 1].answerText)
                radioButton.setPadding(30, 20, 20, 20)
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, getActivity()!!.resources.getInteger(R.integer.font_size).toFloat())
                radioButton.setButtonDrawable(R.drawable.selector_radio_btn_purple)
                binding.optionsGrp.addView(radioButton)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unwraps the Lazy<ViewModel> built from PollViewModelProvider; the cast holds because that
     * provider returns a PollViewModel.
     */
    private val pollViewModel: PollViewModel
        get() = pollViewModelDelegate.value as PollViewModel

}
