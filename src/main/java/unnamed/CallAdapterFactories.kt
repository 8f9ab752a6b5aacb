/*
 * create returns a new coroutine call adapter factory on each call, ready to register with
 * Retrofit.
 */
package unnamed

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import retrofit2.CallAdapter

/**
 * The call adapter that lets ApiServices return Deferred replies.
 */
object CallAdapterFactories {
    fun create(): CallAdapter.Factory = CoroutineCallAdapterFactory()
}
