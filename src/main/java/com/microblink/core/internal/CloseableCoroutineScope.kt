/*
 * Exposes a CoroutineContext as a closeable scope, so that closing it cancels the context's Job,
 * if it has one, and the coroutines launched under it.
 */
package com.microblink.core.internal

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

@Keep
internal class CloseableCoroutineScope(context: CoroutineContext) :
    Closeable, CoroutineScope {
    override val coroutineContext: CoroutineContext = context

    override fun close() {
        coroutineContext.cancel()
    }
}
