/*
 * Sets, reads, expires and flushes cookies in Android's CookieManager, and keeps a CookieStorage
 * record of which URIs hold cookies for each domain so they can be expired later. CookieManager
 * calls that report through callbacks are wrapped in callbackFlow, which emits one Boolean result,
 * and callers read it with first(). Expiring a domain reads its stored URIs, rewrites each cookie
 * with an empty value and a past expiry date, and then drops the domain from storage. Exceptions
 * are logged through events instead of being thrown.
 */
package com.microblink.core.internal

import android.net.Uri
import android.webkit.CookieManager
import androidx.annotation.Keep
import com.microblink.core.cookies.withExpires
import com.microblink.core.cookies.withPath
import com.microblink.core.cookies.withValue
import com.microblink.core.cookies.multiplexForUri
import com.microblink.logcat.LogEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.Pair

@Keep
internal class WebCookiesImpl(
    private val manager: CookieManager,
    private val storage: CookieStorage,
    private val events: LogEvent = LogEvent.NONE
) : WebCookiesManager.Cookie {
    /**
     * Writes the cookies one at a time and waits for each write's callback before starting the
     * next, so they are applied in list order. If one write throws, it is logged and the remaining
     * cookies are still written.
     */
    override suspend fun cookie(domain: String, key: Uri, cookies: List<String>) {
        runCatching {
            events.debug { "cookie count ${cookies.size}" }
            cookies.forEach { cookie ->
                runCatching {
                    // first() suspends until the setCookie callback sends its result. The flow
                    // never closes itself, so cancelling it through first() is what ends the
                    // collection.
                    val success = cookie(domain, key, cookie).first()

                    events.debug { "cookies success: ${success}" }

                    success
                }.onFailure { tr ->
                    events.exception { tr }
                }
            }
        }.onFailure { tr ->
            events.exception { tr }
        }

        events.debug { "awaiting for cookie jar to be closed" }
    }

    /**
     * Calls setCookie on Dispatchers.Main and emits the Boolean that the callback reports. If the
     * call itself throws, it emits false instead.
     */
    override fun cookie(domain: String, key: Uri, cookie: String): Flow<Boolean> = callbackFlow {
        runCatching {
            withContext(Dispatchers.Main) {
                manager.setCookie(key.toString(), cookie) { value ->
                    events.debug { "setting cookies['$domain']: $key, cookie: $cookie, results: $value" }

                    trySend(value)
                }
            }
        }.onFailure {
            events.exception { it }
            trySend(false)
        }

        events.debug { "awaiting for cookie jar to be closed" }

        // awaitClose keeps the flow open until the collector cancels it. callbackFlow throws if
        // its block returns without this call.
        awaitClose { }
    }

    /**
     * Returns the raw cookie string that CookieManager holds for the URI. Returns null if there is
     * none or if getCookie throws.
     */
    override fun cookie(key: Uri): String? {
        return runCatching {
            manager.getCookie(key.toString())
                ?.also { events.debug { "cookie from key:$key cookie: $it" } }
        }.onFailure { events.exception { it } }
            .getOrNull()
    }

    override suspend fun add(retailer: String, uri: Uri) =
        storage.add(retailer, uri)


    /**
     * Runs the flush on the IO dispatcher and logs any failure.
     */
    override suspend fun flush() {
        withContext(Dispatchers.IO) {
            runCatching {
                events.debug { "syncing the cookie state" }
                manager.flush()
            }.onFailure {
                events.exception { it }
            }
        }
    }

    /**
     * Emits false if no URIs are stored for the domain or if an exception occurs. Otherwise it
     * emits true after every stored URI and every extra pair has been processed. Skipped URIs are
     * matched by their string form.
     */
    override fun remove(
        domain: String,
        urisToSkip: Set<String>,
        pairs: List<Pair<String, String>>?
    ): Flow<Boolean> = callbackFlow {
        val uris = storage.get(domain)
        if (uris.isNotEmpty()) {
            // The timestamp is one millisecond before now, written in HTTP-date format, so any
            // cookie given this date is already expired.
            val outdatedDate = DateUtils.dateToString(
                "EEE, dd MMM yyyy HH:mm:ss zzz",
                Date(System.currentTimeMillis() - 1L)
            )

            runCatching {
                uris.forEach { uri ->
                    if (urisToSkip.contains(uri.toString())) {
                        events.debug { "Clear cookie skipped URI $uri" }
                    } else {
                        // Overwrite every stored cookie with an empty, already expired value
                        cookie(uri)?.let { cookie ->
                            cookie
                                .split(';')
                                .mapNotNull { Cookie.parse(it) }
                                .map { oldCookie ->
                                    oldCookie
                                        .withValue("")
                                        .withExpires(outdatedDate)
                                        .withPath("/")
                                }.flatMap { it.multiplexForUri(uri) }
                                .map { it.value }
                        }?.also {
                            // The argument is a list, so this calls the suspending overload, which
                            // waits for the callback of each rewritten cookie.
                            cookie(domain, uri, it)
                        } ?: events.debug { "No cookies for uri: $uri" }
                    }
                }

                if (pairs != null) {
                    pairs.forEach { pair ->
                        runCatching {
                            // Appends the expiry to the raw text, so "a=b;" becomes "a=b;
                            // expires=<outdatedDate>; Max-Age=0;".
                            if (outdatedDate != null) {
                                cookie(
                                    domain,
                                    Uri.parse(pair.first),
                                    pair.second + " expires=$outdatedDate; Max-Age=0;"
                                ).first().also {
                                    events.debug { "additional cookie overwrite success: $it" }
                                }
                            } else {
                                events.debug { "additional cookie overwrite failure: null expiredDate" }
                            }
                        }.onFailure { events.exception { it } }
                    }
                } else {
                    events.debug { "No additional cookie to remove" }
                }

                // The domain is dropped from storage only after the overwrites have been
                // attempted. A later remove for the same domain therefore emits false.
                storage.remove(domain)

                trySend(true)
            }.onFailure {
                events.exception { it }
                trySend(false)
            }

            awaitClose { }
        } else {
            trySend(false)

            awaitClose { }
        }
    }

    /**
     * Emits the result from the removeAllCookies callback. storage.removeAll runs right after the
     * request is made and does not wait for that callback.
     */
    override fun removeAll(): Flow<Boolean> = callbackFlow {
        events.debug { "removing all cookies from cookies manager" }

        runCatching {
            manager.removeAllCookies { value ->
                events.debug { "remove all cookies results: $value" }

                trySend(value)
            }

            storage.removeAll()
        }.onFailure {
            events.exception { it }
            trySend(false)
        }.getOrDefault(false)

        awaitClose { }
    }
}
