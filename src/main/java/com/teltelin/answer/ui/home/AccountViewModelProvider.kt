/*
 * Supplies a HomeViewModel on demand by asking Koin for it from the given fragment and passing
 * along any parameters, so it can serve as the initializer of a lazy property.
 */
package com.teltelin.answer.ui.home

import androidx.lifecycle.ViewModel
import unnamed.HomeViewModel
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AccountViewModelProvider(

    private val scope: Fragment,

    qualifier: Qualifier?,

    private val parameters: Function0<ParametersHolder>?

) : Function0<ViewModel> {

    override fun invoke(): ViewModel {

        return scope.getViewModel<HomeViewModel>(parameters = parameters)

    }

}
