/*
 * Saves objects as JSON strings in SharedPreferences obtained from SecureStorage, each under a
 * freshly generated id. The preferences are opened once, asynchronously on the IO dispatcher, when
 * the instance is built. Every operation awaits that same Deferred before reading or writing. Each
 * operation runs on IO and logs failures instead of throwing, so reads and stores return null when
 * something goes wrong.
 */
package com.microblink.core.internal

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import com.microblink.core.IdGenerator
import com.microblink.logcat.LogcatManager
import com.microblink.security.SecureStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

@Keep
class WorkerStoreImpl constructor(
    private val context: Context,
    private val preferences: SecureStorage,
    private val name: String,
    coroutineScope: CoroutineScope = Scopes.applicationScope
) : WorkerStore {

    /**
     * This starts eagerly in the supplied scope. If opening fails, every later await rethrows that
     * failure, and each method catches and logs it.
     */
    private val sharedPreferences: Deferred<out SharedPreferences> = coroutineScope.async(Dispatchers.IO) {
        preferences.storage(context.applicationContext, name)
    }

    override suspend fun data(key: String?): String? = withContext(Dispatchers.IO) {
        try {
            sharedPreferences.await().getString(key, null)
        } catch (exception: Throwable) {
            LogcatManager.event().exception { exception }
            null
        }
    }

    override suspend fun delete(key: String?) {
        withContext(Dispatchers.IO) {
            try {
                sharedPreferences.await().edit().also { editor ->
                    editor.remove(key)
                }.commit()
            } catch (exception: Throwable) {
                LogcatManager.event().exception { exception }
            }
        }
    }

    override suspend fun store(data: Any): String? =
        withContext(Dispatchers.IO) {
            try {
                // A null JSON result ends the call with null, and nothing is written.
                val json = SerializationUtils.gson.toJson(data) ?: return@withContext null

                val key = IdGenerator().id()
                // commit writes synchronously, which is acceptable here because this block runs on
                // the IO dispatcher.
                sharedPreferences.await().edit().also { editor ->
                    editor.putString(key, json)
                }.commit()
                key
            } catch (exception: Throwable) {
                LogcatManager.event().exception { exception }
                null
            }
        }
}
