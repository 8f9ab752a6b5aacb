package com.teltelin.answer.ui.termsPolicy

import android.content.ComponentCallbacks
import unnamed.KoinHolder
import unnamed.KoinQualifier
import unnamed.PreferenceStore

// The qualifier is accepted but the lookup always goes without one
class KoinPreferenceLazy(private val callbacks: ComponentCallbacks, qualifier: KoinQualifier?, private val function: Function0<*>?) : Function0<PreferenceStore> {

    /**
     * Resolves PreferenceStore from the root scope of the Koin instance tied to callbacks, passing
     * function as parameters.
     */
    override fun invoke(): PreferenceStore = KoinHolder.koinOf(callbacks).rootScope().get(PreferenceStore::class, null, function)
}
