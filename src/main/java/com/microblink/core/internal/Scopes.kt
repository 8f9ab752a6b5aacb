/*
 * Holds one process-wide coroutine scope whose coroutines run on the main dispatcher by default.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

@Keep
object Scopes {
    val applicationScope: CoroutineScope = MainScope()
}
