package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/**
 * Converts a [Deferred] to a [ListenableFuture].
 * the Cancellation exception will be converted into a cancelled state for the target future.
 *
 *
 * @param tag An optional string tag for debugging
 */
public fun <T> Deferred<T>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<T?> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion(DeferredCompletionHandler(completer, this))
        // The block's return value is the future's debug tag, shown in its toString.
        tag
    }
