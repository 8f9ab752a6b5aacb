/*
 * Onboarding page whose only action is a continue button that asks the hosting OnBoardingActivity
 * to show page 2.
 */
package com.teltelin.answer.ui.onboarding

import android.view.View
import com.teltelin.answer.R
import unnamed.BaseFragment
import unnamed.FragmentSweetContinueBinding
import androidx.databinding.ViewDataBinding

class SweetContinueFragment : BaseFragment() {

    private lateinit var binding: FragmentSweetContinueBinding
    private lateinit var mActivity: OnBoardingActivity

    override fun getLayoutId() = R.layout.fragment_sweet_continue

    override fun bindView(binding: ViewDataBinding, view: View) {
        this.binding = binding as FragmentSweetContinueBinding
        // The cast assumes the host is always OnBoardingActivity; any other host throws a
        // ClassCastException here, before the click listener is attached.
        mActivity = getActivity() as OnBoardingActivity
        this.binding.btnContinue.setOnClickListener { goToNextStep() }
    }

    fun goToNextStep() {
        mActivity.navigateToPage(2)
    }

    companion object {
        /**
         * Takes no arguments, so each call gives a plain fragment with no state to carry over.
         */
        fun newInstance(): SweetContinueFragment {
            return SweetContinueFragment()
        }
    }
}
