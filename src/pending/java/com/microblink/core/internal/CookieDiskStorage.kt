/*
 * Stores, for each retailer key, a set of scheme-plus-host URL strings in a DataStore of protobuf
 * Retailers, where each inner Uris map is used as a set with true values. Writes go through
 * updateData, and reads go through a flow that replaces IOExceptions with an empty message. Every
 * operation wraps its work in runCatching and logs failure or success through the LogEvent sink
 * instead of rethrowing.
 */
package com.microblink.core.internal

import android.net.Uri
import androidx.annotation.Keep
import com.microblink.core.internal.proto.Retailers
import com.microblink.core.internal.proto.Uris
import com.microblink.logcat.LogEvent
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import unnamed.DataStore

@Keep
internal class CookieDiskStorage(
    private val dataStore: DataStore<Retailers>,
    private val events: LogEvent = LogEvent.NONE
) : CookieStorage() {

    // Read errors fall back to an empty store; other failures are only logged.
    private val retailers = dataStore.data.catch { exception ->
        if (exception is IOException) {
            emit(Retailers.getDefaultInstance())
        } else {
            // Other exceptions are logged but nothing is emitted, so first() in get throws
            // NoSuchElementException and get returns an empty list.
            events.exception { exception }
        }
    }

    override suspend fun add(retailer: String, uri: Uri) {
        runCatching {
            val urlToSave = Uri.Builder()
                .scheme(uri.scheme)
                .authority(uri.host).build().toString()

            dataStore.updateData {
                it.toBuilder()
                    .putMap(
                        retailer,
                        it.getMapOrDefault(retailer, Uris.getDefaultInstance())
                            .toBuilder()
                            .putSet(urlToSave, true)
                            .build()
                    )
                    .build()
            }
        }.onFailure {
            events.exception { it }
        }.onSuccess {
            events.debug { "Added Uri: $uri to retailer: $retailer in CookieStorage" }
        }
    }

    override suspend fun get(domain: String) = runCatching {
        // The lookup key must match the retailer string given to add; an unknown key yields an
        // empty list.
        val arr = retailers.first().getMapOrDefault(domain, Uris.getDefaultInstance()).setMap.keys
        arr.map { Uri.parse(it) }
    }.onFailure {
        events.exception { it }
    }.onSuccess {
        events.debug { "Get all URIs by retailer" }
    }.getOrElse { listOf() }

    override suspend fun remove(retailer: String) {
        runCatching {
            // Removing a retailer that is absent leaves the stored data unchanged.
            dataStore.updateData {
                it.toBuilder()
                    .removeMap(retailer)
                    .build()
            }
        }.onFailure {
            events.exception { it }
        }.onSuccess {
            events.debug { "CookieStorage removed retailer: $retailer" }
        }
    }

    override suspend fun removeAll() {
        runCatching {
            dataStore.updateData {
                it.toBuilder()
                    .clearMap()
                    .build()
            }
        }.onFailure {
            events.exception { it }
        }.onSuccess {
            events.debug { "CookieStorage removed all retailers" }
        }
    }
}
