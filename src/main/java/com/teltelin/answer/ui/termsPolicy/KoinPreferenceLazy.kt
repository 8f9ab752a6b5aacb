package com.teltelin.answer.ui.termsPolicy

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import unnamed.PreferenceStore

// The qualifier is accepted but the lookup always goes without one
class KoinPreferenceLazy(private val callbacks: ComponentCallbacks, qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<PreferenceStore> {

    /**
     * Resolves PreferenceStore from the root scope of the Koin instance tied to callbacks, passing
     * function as parameters.
     */
    override fun invoke(): PreferenceStore = callbacks.getKoin().get(PreferenceStore::class, null, function)
}
