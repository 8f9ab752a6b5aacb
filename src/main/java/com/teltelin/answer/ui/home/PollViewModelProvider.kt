/*
 * Supplies a PollViewModel on demand by asking Koin for it from the given fragment and passing
 * along any parameters; DailyPollFragment uses it as the initializer of its lazy poll view model.
 */
package com.teltelin.answer.ui.home

import androidx.lifecycle.ViewModel
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.PollViewModel

internal class PollViewModelProvider(

    private val scope: Fragment,

    qualifier: Qualifier?,

    private val parameters: Function0<ParametersHolder>?

) : Function0<ViewModel> {

    override fun invoke(): ViewModel {

        return scope.getViewModel<PollViewModel>(parameters = parameters)

    }

}
