/*
 * Shows the opening onboarding page, whose button moves the host OnBoardingActivity pager on.
 * bindView caches the binding and the host, and a click runs onButtonClick and then goToNext.
 */
package com.teltelin.answer.ui.onboarding

import android.view.View
import com.teltelin.answer.R
import unnamed.BaseFragment
import unnamed.GetStartBinding
import androidx.databinding.ViewDataBinding

class GetStartFragment : BaseFragment() {
    private lateinit var binding: GetStartBinding
    private lateinit var activity : OnBoardingActivity

    override fun getLayoutId(): Int = R.layout.fragment_get_start

    companion object {
        fun create(): GetStartFragment = GetStartFragment()
    }

    override fun bindView(binder: ViewDataBinding, view: View) {
        binding = binder as GetStartBinding
        activity = getActivity() as OnBoardingActivity

        binding.button.setOnClickListener {
            onButtonClick(it)
        }
    }

    private fun goToNext()  {
        // Index 1 is the next page, the one created by SweetContinueFragment.newInstance().
        activity.navigateToPage(1)
    }

    private fun onButtonClick(view: View) {
        goToNext()
    }
}
