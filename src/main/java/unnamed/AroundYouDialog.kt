/*
 * Shows a dialog with a swipeable pager that holds one page per survey. It opens at a chosen
 * survey and has left and right arrow buttons that step through the pages and turn grey at either
 * end. newInstance packs its inputs into the arguments. onViewCreated must then read them, build
 * the pager and only then set up navigation, because the arrows and the starting page depend on
 * the survey list and on the adapter. currentIndex and lastIndex are shared by setupNavigation and
 * onClick to track the visible page.
 */
package unnamed

import android.content.Context
import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.teltelin.answer.R
import com.teltelin.answer.pojo.beans.Survey
import com.teltelin.answer.ui.BaseActivity

class AroundYouDialog : DialogFragment(), View.OnClickListener {

    private lateinit var mActivity: BaseActivity
    private lateinit var binding: AroundYouBinding
    /**
     * Passed unchanged to every page fragment. It stays 0 unless the arguments carry the "surveys"
     * key.
     */
    private var promoMultiplier: Float? = 0.0f
    private val viewModel: ConfigViewModel by lazy {
        getViewModel<ConfigViewModel>()
    }
    private var survey: Survey? = null
    private var surveys: List<Survey> = ArrayList()

    /**
     * Position of the visible page. lastIndex is the final valid position, so three surveys give
     * positions 0 to 2.
     */
    private var currentIndex = 0
    private var lastIndex = 0

    companion object {
        /**
         * Each newInstance call replaces this shared field; the list also travels in the arguments
         * bundle, so that a dialog restored after the process was killed still has it.
         */
        var pendingSurveys = ArrayList<Survey>()

        @JvmStatic
        fun newInstance(
            bean: Survey,
            f: Float,
            surveyList: ArrayList<Survey>,
        ): AroundYouDialog {

            pendingSurveys = surveyList

            return AroundYouDialog().apply {
                arguments = Bundle().apply {
                    putFloat("answerPromoMultipliers", f)
                    putParcelable("surveys", bean)
                    putParcelableArrayList("surveyList", surveyList)
                }
            }
        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a BaseActivity. It supplies the context for the arrow
        // drawables and for the pager adapter.
        mActivity = context as BaseActivity
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.close -> dismiss()

            R.id.ivLeft -> {
                // Stepping from 1 to 0 fails the check, so left is greyed and right is enabled.
                // Stepping from 2 to 1 enables both arrows.
                currentIndex--
                if (currentIndex > 0)
                    enableArrows()
                else {
                    setLeftArrowEnabled(binding, false)
                    setRightArrowEnabled(binding, true)
                }
                binding.pager.setCurrentItem(currentIndex, true)
            }

            R.id.ivRight -> {
                // With lastIndex 2, stepping from 1 to 2 fails the check, so right is greyed and
                // left stays enabled.
                currentIndex++
                if (currentIndex < lastIndex)
                    enableArrows()
                else {
                    setRightArrowEnabled(binding, false)
                    setLeftArrowEnabled(binding, true)
                }
                binding.pager.setCurrentItem(currentIndex, true)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A transparent window background lets the inflated layout's own shape and margins show
        // through.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_around_you, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val dialog = getDialog()
        val window = dialog!!.window

        // On phones the width is 95% of the display, so a 1080 px display gives 1026 px. Tablets
        // keep the default dialog width.
        if (!viewModel.isTablet()) {
            val size = Point()
            window!!.windowManager.defaultDisplay.getSize(size)
            val width = size.x
            window.setLayout((width * 0.95).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        val wlp = window?.attributes
        // With TOP gravity, y pushes the dialog 200 px down from the top edge.
        wlp?.let { it.y = 200 }
        window?.attributes = wlp
        window?.setGravity(Gravity.TOP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        setupPager()
        setupNavigation()
    }

    private fun readArguments() {
        val arguments = arguments
        // Without the "surveys" key, every field keeps its default: an empty list, a null survey
        // and a multiplier of 0. The pager then gets no pages.
        if (arguments != null && arguments.containsKey("surveys")) {
            promoMultiplier = arguments.getFloat("answerPromoMultipliers")
            survey = arguments.getParcelable("surveys")
            // If the bundle holds no list, the list stored in the companion field by the last
            // newInstance call is used instead.
            surveys = arguments.getParcelableArrayList<Survey>("surveyList") ?: pendingSurveys
        }
    }


    private fun enableArrows() {
        setRightArrowEnabled(binding, true)
        setLeftArrowEnabled(binding, true)
    }

    private fun setupNavigation() {
        // A single survey gives lastIndex 0, and an empty list gives -1.
        lastIndex = surveys.size - 1
        currentIndex = surveys.indexOf(survey)

        binding.close.setOnClickListener(this)
        binding.ivLeft.setOnClickListener(this)
        binding.ivRight.setOnClickListener(this)

        // With zero or one survey there is nowhere to step, so both arrows are disabled.
        if ((surveys.size <= 1)) {
            setLeftArrowEnabled(binding, false)
            setRightArrowEnabled(binding, false)
        } else {
            // Only the two ends change an arrow here. A middle position leaves both arrows in the
            // state they were inflated with.
            when (currentIndex) {
                0 -> setLeftArrowEnabled(binding, false)
                lastIndex -> setRightArrowEnabled(binding, false)
            }
        }

        // Jumps without animation to the survey the dialog was opened for, so that page matches
        // currentIndex.
        binding.pager.setCurrentItem(currentIndex)
    }

    private fun setLeftArrowEnabled(binding: AroundYouBinding, isEnable: Boolean) {
        binding.ivLeft.isEnabled = isEnable
        if (isEnable) {
            binding.ivLeft.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.left_black))
        } else {
            binding.ivLeft.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.left_grey))
        }
    }

    private fun setRightArrowEnabled(binding: AroundYouBinding, isEnable: Boolean) {
        binding.ivRight.isEnabled = isEnable

        if (isEnable) {
            binding.ivRight.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.right_black))
        } else {
            binding.ivRight.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.right_grey))
        }
    }

    private fun setupPager() {
        // Fragments are added in list order, so pager position n shows surveys[n]. That is what
        // lets currentIndex and indexOf line up.
        val adapter = AroundYouPagerAdapter(childFragmentManager, mActivity)
        surveys.forEach {
            adapter.addFragment(
                AroundYouFragment.newInstance(it, promoMultiplier!!))
        }
        binding.pager.adapter = adapter
    }
}
