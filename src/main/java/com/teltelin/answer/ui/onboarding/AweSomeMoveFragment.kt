/*
 * Shows an onboarding page whose one button moves the host OnBoardingActivity pager forward.
 * bindView stores the binding and the host activity, and a click runs onButtonClick and then
 * goToNext.
 */
package com.teltelin.answer.ui.onboarding

import android.view.View
import com.teltelin.answer.R
import unnamed.AweSomeMoveBinding
import unnamed.BaseFragment
import androidx.databinding.ViewDataBinding

class AweSomeMoveFragment : BaseFragment() {
    private lateinit var binding: AweSomeMoveBinding
    private lateinit var activity: OnBoardingActivity

    override fun getLayoutId(): Int = R.layout.fragment_awe_some_move

    companion object {
        fun create(): AweSomeMoveFragment = AweSomeMoveFragment()
    }

    override fun bindView(binder: ViewDataBinding, view: View) {
        binding = binder as AweSomeMoveBinding
        activity = getActivity() as OnBoardingActivity

        binding.button.setOnClickListener {
            onButtonClick(it)
        }
    }

    private fun goToNext()  {
        // Index 3 is the location permission page in the order OnBoardingActivity builds, and that
        // page is always added after this one.
        activity.navigateToPage(3)
    }

    private fun onButtonClick(view: View) {
        goToNext()
    }
}
