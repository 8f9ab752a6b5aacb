/*
 * A coroutine scope on the default dispatcher. Its SupervisorJob keeps one failed child from
 * cancelling the others, and cancelScope cancels every child at once.
 */
package com.microblink.internal.merchant.compat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * The scope of one scan's merchant lookups, for Java callers.
 */
class CoroutineScopeWrapper : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Default

    fun cancelScope() = cancel()
}
