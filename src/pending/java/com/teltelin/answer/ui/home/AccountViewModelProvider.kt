package com.teltelin.answer.ui.home

import unnamed.HomeViewModel
import unnamed.KoinQualifier
import unnamed.ScopeOwner
import unnamed.ViewModelResolver
import unnamed.ViewModelResult

internal class AccountViewModelProvider(

    private val scope: ScopeOwner,

    qualifier: KoinQualifier?,

    private val parameters: Function0<*>?

) : Function0<ViewModelResult> {

    override fun invoke(): ViewModelResult {

        return ViewModelResolver.resolve(scope, HomeViewModel::class, null, parameters)

    }

}
