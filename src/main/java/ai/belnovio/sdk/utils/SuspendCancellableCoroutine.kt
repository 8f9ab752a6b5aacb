/*
 * Turns a callback-style API into a suspending call that returns the first success value or throws
 * the first error, and fails once the timeout passes.
 */
package ai.belnovio.sdk.utils

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

suspend fun <T> suspendWithTimeout(
    timeoutMillis: Long = 10000, // Default timeout: 10 seconds
    block: ((T) -> Unit, (Throwable) -> Unit) -> Unit // Lambda for callback-based code
): T {
    return withTimeout(timeoutMillis) {
        suspendCancellableCoroutine { continuation ->
            block(
                { result ->
                    if (continuation.isActive) {
                        // The isActive checks drop any callback after the first, or after timeout
                        // cancellation, instead of resuming twice.
                        continuation.resume(result)
                    }
                },
                { error ->
                    if (continuation.isActive) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }
    }
}
