/*
 * Shows a three-page scanner tour in a ViewPager, with a radio-group page indicator and next and
 * back controls, and returns the project id and survey link to whoever launched it for a result.
 * bindLayout must call setupPager before setupIndicators, because trimming the indicators reads
 * adapter.count. currentPage is shared by the swipe listener and the click handler, so both keep
 * the pager, the indicator and the button label in step. Finishing from the last page marks the
 * tour completed on the view model; backing out from the first page returns RESULT_CANCELED.
 */
package com.teltelin.answer.ui.blinkReceipt.tour

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import unnamed.AroundYouPagerAdapter
import unnamed.ImageTextPagerBinding
import androidx.databinding.ViewDataBinding
import unnamed.MissionSurveysViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ScannerTourActivity : com.teltelin.answer.ui.BaseActivity(), View.OnClickListener {
    private lateinit var mBinding: ImageTextPagerBinding
    private lateinit var adapter: AroundYouPagerAdapter
    /**
     * Index of the visible page, 0 to 2; the value 2 means the last of the three pages added in
     * setupPager.
     */
    private var currentPage: Int = 0
    /**
     * Resolved from Koin on first access and then cached by lazy.
     */
    override val viewModel: MissionSurveysViewModel by lazy {
        getViewModel<MissionSurveysViewModel>()
    }
    companion object {
        /**
         * The fragment variant delivers the result to the fragment's onActivityResult. Both
         * launchers use the same extras and request code 903, so callers can match the result the
         * same way.
         */
        fun launchFromFragment(fragment: Fragment, projectId: String, surveyLink: String) {
            val intent = Intent(fragment.activity, ScannerTourActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("surveyLink", surveyLink)
            fragment.startActivityForResult(intent, 903)
        }

        fun launchFromActivity(activity: BaseActivity, projectId: String, surveyLink: String) {
            val intent = Intent(activity, ScannerTourActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("surveyLink", surveyLink)
            activity.startActivityForResult(intent, 903)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_scanner_tour

    /**
     * The order matters: setupIndicators uses the adapter that setupPager creates.
     */
    override fun bindLayout(binding: ViewDataBinding, savedInstanceState: Bundle?) {
        mBinding = binding as ImageTextPagerBinding
        setupPager()
        setupIndicators()
        setupButtons()
    }

    private fun setupPager() {
        adapter = AroundYouPagerAdapter(supportFragmentManager, this)
        adapter.addFragment(ScannerTourFirstPage.create())
        adapter.addFragment(ScannerTourSecondPage.create())
        adapter.addFragment(ScannerTourThirdPage.create())
        mBinding.viewPager.adapter = adapter

        // Only onPageSelected acts; the other two callbacks are required by the interface but stay
        // empty.
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Runs on swipes and also when onClick sets currentItem, so it re-applies the same
            // page index and label the click handler already set.
            override fun onPageSelected(position: Int) {
                currentPage = position
                (mBinding.radioGroup.getChildAt(position) as RadioButton).isChecked = true
                if (currentPage == 2) {
                    mBinding.textView.text = resources.getString(R.string.got_it)
                } else {
                    mBinding.textView.text = resources.getString(R.string.next)
                }
            }

        })
    }

    /**
     * The buttons are disabled so they act only as indicators, and the first one starts checked.
     */
    private fun setupIndicators() {
        (0 until mBinding.radioGroup.childCount).forEach { index ->
            (mBinding.radioGroup.getChildAt(index) as RadioButton).apply {
                isEnabled = false
                if (index == 0) isChecked = true
            }
        }

        (mBinding.radioGroup.childCount - adapter.count).downTo(1).forEach {
            mBinding.radioGroup.removeViewAt(mBinding.radioGroup.childCount - 1)
        }
        mBinding.radioGroup.invalidate()
    }

    private fun setupButtons() {
        mBinding.imageView.setOnClickListener(this@ScannerTourActivity)
        mBinding.textView.setOnClickListener(this@ScannerTourActivity)
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.next_btn -> {
                // Disabling the label for 500 ms drops rapid repeat taps that would otherwise skip
                // a page.
                mBinding.textView.isEnabled = false
                mBinding.textView.postDelayed({
                        mBinding.textView.isEnabled = true
                }, 500)
                // On the last page the tap finishes the tour instead of advancing.
                if (currentPage >= 2) {
                    viewModel.setTourCompleted(true)
                    // callingActivity is null unless the activity was launched for a result. The
                    // extras go back only to a caller whose package name contains
                    // "com.teltelin.answer". Otherwise the result stays cancelled.
                    callingActivity?.run {
                        this.packageName?.let { packageName ->
                            if (packageName.contains("com.teltelin.answer")) {
                                val intent = Intent().apply {
                                    putExtra("surveyLink", getIntent().getStringExtra("surveyLink"))
                                    putExtra("projectId", getIntent().getStringExtra("projectId"))
                                }
                                setResult(Activity.RESULT_OK, intent)
                            }
                        }
                    }
                    // Replaces the default exit animation with a fade.
                    overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out)
                    finish()
                    return
                }
                // Pre-increment so that currentPage already holds the new index when the pager is
                // moved to it.
                mBinding.viewPager.currentItem = ++currentPage
                if (currentPage == 2) {
                    mBinding.textView.text = resources.getString(R.string.got_it)
                }
            }
            R.id.back_btn -> {
                // Stepping back from a later page always shows the "next" label, since only page 2
                // shows "got it".
                if (currentPage != 0) {
                    mBinding.viewPager.currentItem = --currentPage
                    mBinding.textView.text = resources.getString(R.string.next)
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }
    }
}
