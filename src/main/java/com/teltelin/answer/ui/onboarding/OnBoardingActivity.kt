/*
 * Hosts the onboarding flow as a ViewPager of fragments, with a radio group as the page indicator.
 * bindLayout builds the pager first, because resetIndicators reads the adapter's count. It then
 * trims the indicators and, after a recreation, restores the saved page and refreshes them. The
 * page change listener keeps the current index in selectedPage, and onSaveInstanceState saves it.
 * Child fragments change pages only by calling navigateToPage with a fixed index.
 */
package com.teltelin.answer.ui.onboarding

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.viewpager.widget.ViewPager
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import unnamed.OnBoardingPagerAdapter
import unnamed.ViewPagerBinding
import androidx.databinding.ViewDataBinding

class OnBoardingActivity : BaseActivity() {
    private lateinit var binding: ViewPagerBinding
    private lateinit var adapter: OnBoardingPagerAdapter
    private var selectedPage: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_onboarding

    companion object {
        /**
         * Finishes the calling activity after starting onboarding, so the caller is not left below
         * it on the back stack.
         */
        fun start(currActivity: BaseActivity) {
            currActivity.startActivity(Intent(currActivity,
                OnBoardingActivity::class.java))
            currActivity.finish()
        }
    }

    override fun bindLayout(binder: ViewDataBinding, savedInstanceState: Bundle?) {
        binding = binder as ViewPagerBinding
        setupViewPager()
        resetIndicators()
        savedInstanceState?.let {
            selectedPage = it.getInt("selectedPage")
            updateIndicators()
        }
    }

    private fun setupViewPager() {
        adapter = OnBoardingPagerAdapter(supportFragmentManager,this)

        // With shouldShowLocationPage returning true, the order is GetStart 0, SweetContinue 1,
        // AweSomeMove 2 and LocationPermission 3. The page at index 4 depends on the API level,
        // and a login/signup page sits at 5. The fixed indices passed to navigateToPage rely on
        // this order.
        adapter.apply {
            add(GetStartFragment.create())
            add(SweetContinueFragment.newInstance())
            add(AweSomeMoveFragment.create())
            if (shouldShowLocationPage()) {
                add(LocationPermissionFragment.create())
            }

            // Keeps the login/signup page at the same index whether or not the background location page is shown
            if (isAndroidQOrLater()) {
                add(BackgroundLocationFragment.create())
            } else {
                add(LoginSignupFragment.create())
            }

            add(LoginSignupFragment.create())
        }

        binding.viewPager.adapter = adapter

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                selectedPage = position
                updateIndicators()
            }
        })

        // Swiping is disabled; pages change only through navigateToPage
        binding.viewPager.setOnTouchListener { view, motionEvent ->
            true
        }
    }

    private fun resetIndicators() {
        for (i in 0 until binding.radioGroup.childCount) {
            val radioButton = binding.radioGroup.getChildAt(i) as RadioButton
            radioButton.isEnabled = false
        }

        // Drop the indicators that have no matching page
        for (i in (binding.radioGroup.childCount - adapter.count) downTo 1) {
            binding.radioGroup.removeViewAt(binding.radioGroup.childCount - 1)
        }

        binding.radioGroup.invalidate()
    }

    private fun updateIndicators() {
        val currentRadioButton = binding.radioGroup.getChildAt(selectedPage) as RadioButton
        currentRadioButton.isChecked = true

        // Hides every indicator from selectedPage down to index 1 and leaves index 0 visible. For
        // page 3 it hides children 3, 2 and 1.
        for (i in selectedPage downTo 1) {
            binding.radioGroup.getChildAt(i).visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectedPage", selectedPage)
        super.onSaveInstanceState(outState)
    }

    fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    fun shouldShowLocationPage() : Boolean {
        return true
    }

    fun navigateToPage(position: Int) {
        binding.viewPager.currentItem = position
    }
}
