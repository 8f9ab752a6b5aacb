package com.teltelin.answer.ui.home

import unnamed.KoinQualifier
import unnamed.PollViewModel
import unnamed.ScopeOwner
import unnamed.ViewModelResolver
import unnamed.ViewModelResult

internal class PollViewModelProvider(

    private val scope: ScopeOwner,

    qualifier: KoinQualifier?,

    private val parameters: Function0<*>?

) : Function0<ViewModelResult> {

    override fun invoke(): ViewModelResult {

        return ViewModelResolver.resolve(scope, PollViewModel::class, null, parameters)

    }

}
