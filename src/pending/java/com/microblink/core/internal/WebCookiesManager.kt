package com.microblink.core.internal

import android.content.Context
import android.net.Uri
import android.webkit.CookieManager
import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager
import java.io.Closeable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asTask
import unnamed.DecodedResource
import unnamed.await

/**
 * Provides a process-wide [Cookie] store backed by the WebView [CookieManager].
 */
class WebCookiesManager private constructor() {

    @Keep
    class Compat @JvmOverloads constructor(
        private val cookie: Cookie,
        private val coroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(
            SupervisorJob() + Dispatchers.Main.immediate
        )
    ) : Closeable {

        fun cookie(
            domain: String,
            uri: Uri,
            cookies: List<String>
        ) {
            // Fire-and-forget: the caller gets no result, and failures are only logged.
            coroutineScope.launch {
                runCatching {
                    cookie.cookie(
                        domain,
                        uri,
                        cookies
                    )
                }.onFailure {
                    LogcatManager.event().exception { it }
                }
            }
        }

        fun cookie(
            domain: String,
            uri: Uri,
            cookie: String
        ): Task<Boolean> {
            // Any failure, including one thrown by await, is logged and turned into false, so the
            // Task never fails.
            return coroutineScope.async {
                try {
                    this@Compat.cookie.cookie(
                        domain,
                        uri,
                        cookie
                    ).await()
                } catch (e: Throwable) {
                    LogcatManager.event().exception { e }
                    false
                }
            }.asTask()
        }

        /**
         * Runs synchronously on the caller's thread and returns null both when nothing is stored
         * and when the lookup throws.
         */
        fun cookie(uri: Uri): String? = runCatching {
            cookie.cookie(uri)
        }.onFailure {
            LogcatManager.event().exception { it }
        }.getOrNull()

        fun add(retailer: String, uri: Uri) {
            // Fire-and-forget: failures are only logged.
            coroutineScope.launch {
                runCatching {
                    cookie.add(retailer, uri)
                }.onFailure {
                    LogcatManager.event().exception { it }
                }
            }
        }

        override fun close() {
            // Errors while closing the scope are logged, never rethrown.
            runCatching {
                LogcatManager.event().debug { "Closing WebCookiesManager Compat" }
                coroutineScope.close()
            }.onFailure {
                LogcatManager.event().exception { it }
            }
        }

        fun flush() {
            // Fire-and-forget: failures are only logged.
            coroutineScope.launch {
                runCatching {
                    cookie.flush()
                }.onFailure {
                    LogcatManager.event().exception { it }
                }
            }
        }

        /**
         * Takes a non-null list, while the underlying store also accepts null; flush defaults to
         * false.
         */
        fun remove(
            domain: String,
            flush: Boolean = false,
            urisToSkip: Set<String> = setOf(),
            additionalCookiesToRemove: List<Pair<String, String>>
        ): Task<Boolean> {
            return coroutineScope.async {
                // Failures are logged and reported as false instead of failing the Task.
                runCatching {
                    cookie.remove(
                        domain,
                        urisToSkip,
                        additionalCookiesToRemove
                    ).await().also {
                        LogcatManager.event().debug { "flushing cookies after removal $flush" }
                        // flush() only launches a new coroutine, so the returned Task can complete
                        // before the flush has finished.
                        if (flush) {
                            flush()
                        }
                    }
                }.onSuccess { success ->
                    LogcatManager.event().debug { "removed cookie from store $success" }
                }.onFailure {
                    LogcatManager.event().exception { it }
                }.getOrDefault(false)
            }.asTask()
        }

        fun removeAll(): Task<Boolean> {
            return coroutineScope.async {
                runCatching {
                    // Failures are logged and reported as false instead of failing the Task.
                    cookie.removeAll().await()
                }.onFailure {
                    LogcatManager.event().exception { it }
                }.getOrDefault(false)
            }.asTask()
        }
    }

    @Keep
    interface Cookie {
        /**
         * Fetches the available cookie for the specified key.
         *
         * @param key unique identification of the URL where cookie is stored
         * @return the cookie for specific key or null if not found
         */
        fun cookie(key: Uri): String?

        /**
         * Stores the provided cookies using the specified key.
         *
         * @param domain domain where the action is being called from (passed for logging purposes)
         * @param key where cookie needs to be set
         * @param cookies list of cookie to set
         */
        suspend fun cookie(domain: String, key: Uri, cookies: List<String>)

        /**
         * Stores the provided cookie using the specified key.
         *
         * @param domain domain where the action is being called from (passed for logging purposes)
         * @param key unique identification where cookie is being stored
         * @param cookie cookie value to store
         */
        fun cookie(domain: String, key: Uri, cookie: String): DecodedResource<Boolean>

        /**
         * Adds the retailer for the specified key.
         *
         * @param retailer retailer indicator
         * @param key unique identification where cookie is being stored
         */
        suspend fun add(retailer: String, key: Uri)

        /**
         * Persists any in-memory cookie changes to disk.
         */
        suspend fun flush()

        /**
         * Removes the cookies of the given domain.
         *
         * @param domain domain where the action is being called from (passed for logging purposes)
         * @param urisToSkip urls that should be skipped on removal
         * @param additionalCookiesToRemove additional cookies to remove
         */
        fun remove(
            domain: String,
            urisToSkip: Set<String> = setOf(),
            additionalCookiesToRemove: List<Pair<String, String>>?
        ): DecodedResource<Boolean>

        /**
         * Removes all cookies.
         */
        fun removeAll(): DecodedResource<Boolean>
    }

    @Keep
    companion object {
        /**
         * Volatile so a store published under the lock is visible to threads reading it
         * afterwards.
         */
        @Volatile
        private var instance: Cookie? = null

        @JvmStatic
        @JvmOverloads
        fun get(
            context: Context,
            events: LogEvent = LogEvent.NONE
        ): Cookie = synchronized(lock = WebCookiesManager) {
            // The first call builds the only instance; later calls return it and ignore their own
            // context and events.
            instance ?: run {
                WebCookiesImpl(
                    manager = CookieManager.getInstance(),
                    storage = CookieStorage.create(
                        type = Disk,
                        context = context.applicationContext,
                        events = events
                    ),
                    events = events
                ).also {
                    instance = it
                }
            }
        }
    }
}
