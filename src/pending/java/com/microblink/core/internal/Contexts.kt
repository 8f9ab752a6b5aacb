/*
 * Context helpers: a retailer DataStore persisted through RetailerSerializer, a package metadata
 * lookup, a debuggable check and an internet permission check. The lookups log failures through
 * LogcatManager and return null or false instead of throwing.
 */
@file:JvmName("Contexts")

package com.microblink.core.internal

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.logcat.LogcatManager
import unnamed.b20

internal val Context.cookieDataStore: DataStore<List<Retailer>> by dataStore(
    fileName = "CookieDataStore.pb",
    serializer = RetailerSerializer
)

@Suppress("DEPRECATION")
internal fun Context.applicationInfoWithMetaData(): ApplicationInfo? {
    return runCatching {
        // The ApplicationInfoFlags overload needs API 33. Older releases use the int-flag
        // overload, which is deprecated, hence the suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }
    }.onFailure { LogcatManager.event().exception { it } }.getOrNull()
}

internal fun Context.debuggable(): Boolean {
    return runCatching {
        // Reads flags from the SDK's stored application context rather than the receiver, so a
        // missing context gives false.
        BlinkReceiptCoreSdk.applicationContext()?.let {
            it.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        } ?: false
    }.onFailure { LogcatManager.event().exception { it } }.getOrDefault(false)
}

internal fun Context.hasInternetPermission() =
    b20.checkSelfPermission(this, Manifest.permission.INTERNET) ==
            PackageManager.PERMISSION_GRANTED
