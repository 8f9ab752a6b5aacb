package com.microblink.core.internal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether the app may open network sockets; LicensingInterceptor refuses requests without it.
 */
internal fun Context.hasInternetPermission() =
    ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) ==
            PackageManager.PERMISSION_GRANTED
