/*
 * Defines a per-retailer store of cookie URIs. The base methods do nothing and return empty lists,
 * so NONE discards everything. create returns that no-op instance for None, or a CookieDiskStorage
 * over the context's cookie data store for Disk.
 */
package com.microblink.core.internal

import android.content.Context
import android.net.Uri

import androidx.annotation.Keep

import com.microblink.logcat.LogEvent

@Keep
public open class CookieStorage {

    @Keep
    public companion object {
        @Keep
        @JvmField
        public val NONE: CookieStorage = object : CookieStorage() {}

        @JvmStatic
        public fun create(
            type: CookieStorageType,
            context: Context,
            events: LogEvent = LogEvent.NONE,
        ): CookieStorage = when (type) {
            None -> NONE
            Disk -> CookieDiskStorage(context.cookieDataStore, events)
        }
    }

    public open suspend fun add(retailer: String, uri: Uri) {
    }

    public open suspend fun get(domain: String): List<Uri> = emptyList()

    public open suspend fun remove(retailer: String) {
    }

    public open suspend fun removeAll() {
    }
}
