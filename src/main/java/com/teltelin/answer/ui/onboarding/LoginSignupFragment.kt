/*
 * Shows the final onboarding page with separate login and signup buttons, each opening its own
 * activity from the host. When the view is bound it also reports to the host BaseActivity's view
 * model that this page was shown. The cast holds because OnBoardingActivity extends BaseActivity.
 */
package com.teltelin.answer.ui.onboarding

import android.view.View
import com.teltelin.answer.R
import com.teltelin.answer.ui.BaseActivity
import com.teltelin.answer.ui.login.LoginActivity
import com.teltelin.answer.ui.signup.SignupActivity
import unnamed.BaseFragment
import unnamed.LoginSignupBinding
import androidx.databinding.ViewDataBinding

class LoginSignupFragment : BaseFragment() {
    private lateinit var binding: LoginSignupBinding
    private lateinit var activity: OnBoardingActivity

    override fun getLayoutId(): Int = R.layout.fragment_login_signup

    companion object {
        fun create(): LoginSignupFragment = LoginSignupFragment()
    }

    override fun bindView(binder: ViewDataBinding, view: View) {
        binding = binder as LoginSignupBinding
        activity = getActivity() as OnBoardingActivity
        binding.loginButton.setOnClickListener { onLoginClicked(it) }
        binding.signupButton.setOnClickListener { onSignupClicked(it) }
        (getActivity() as BaseActivity).viewModel.onLoginSignupPageShown()

    }

    private fun openLogin() {
        // LoginActivity.start takes a second argument, passed here as null.
        LoginActivity.start(activity, null)
    }

    private fun openSignup() {
        SignupActivity.start(activity)
    }

    private fun  onLoginClicked(view: View)  {
        openLogin()
    }

    private fun  onSignupClicked(view : View) {
        openSignup()
    }
}
