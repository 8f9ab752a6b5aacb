/*
 * Completion callback that passes a finished Deferred's outcome to a CallbackToFutureAdapter
 * completer: a cancellation cancels the future, any other failure fails it, and normal completion
 * sets its value.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class DeferredCompletionHandler<T>(
    private val completer: CallbackToFutureAdapter.Completer<T?>,
    private val deferred: Deferred<T?>,
) :
    (Throwable?) -> Unit {

    /**
     * Completes the future with the deferred's result, its failure, or a cancellation.
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            when (throwable) {
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(throwable)
            }
        } else {
            // A null cause means the Deferred finished normally, so getCompleted returns its
            // result instead of throwing.
            completer.set(deferred.getCompleted())
        }
    }
}
