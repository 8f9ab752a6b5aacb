/*
 * Subclasses supply the request, the cache test and a fallback value, and execute runs them in
 * order. defaultValue is read twice: as the cached answer before any request, and as the data of
 * an ERROR state after a failure.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Runs one backend call and posts its states to [result]: LOADING, then SUCCESS with the reply, or
 * ERROR with the failure and [defaultValue] as data. A cacheable call answers from [defaultValue]
 * when that holds a value, without going to the network.
 */
abstract class ApiCall<T>(private val result: MutableLiveData<in Resource<T>>) {

    abstract fun isCacheable(): Boolean

    abstract fun createCall(): Deferred<Response<T>>

    /** Runs with a successful reply before the observers get it. */
    abstract fun onResult(result: T)

    abstract fun defaultValue(): T?

    fun execute() {
        // This uses setValue, so execute must be called on the main thread. LOADING carries no
        // data.
        result.value = Resource.loading(null)
        if (isCacheable()) {
            val cached = defaultValue()
            if (cached != null) {
                result.value = Resource.success(cached)
                return
            }
        }
        // The coroutine runs on the main dispatcher, so each setValue inside it stays on the main
        // thread while await suspends.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = createCall().await()
                val body = response.body()
                // A 2xx reply with a null body still counts as an error.
                if (response.isSuccessful && body != null) {
                    onResult(body)
                    result.value = Resource.success(body)
                } else {
                    // trim drops the trailing space when the message is empty, so a 404 with no
                    // message gives just "404".
                    result.value = Resource.error("${response.code()} ${response.message()}".trim(), defaultValue())
                }
            } catch (e: Exception) {
                result.value = Resource.error(e.message ?: e.toString(), defaultValue())
            }
        }
    }
}
