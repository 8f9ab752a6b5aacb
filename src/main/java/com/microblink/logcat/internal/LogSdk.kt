/*
 * Holds one process-wide Sdk, created by Sdk.create on first access.
 */
package com.microblink.logcat.internal

import androidx.annotation.Keep

@Keep
internal object LogSdk {

    val sdk: Sdk by lazy {
        Sdk.create()
    }
}
