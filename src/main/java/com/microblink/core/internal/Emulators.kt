/*
 * Guesses whether the app runs on an emulator by matching Build manufacturer, model, hardware,
 * fingerprint, product and board values against known emulator markers.
 */
package com.microblink.core.internal

import android.os.Build

import java.util.Locale

fun emulator(): Boolean {
    // The lowercase checks use Locale.ROOT so the result does not depend on the device language.
    if (Build.MANUFACTURER.contains("Genymotion")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.lowercase(Locale.ROOT).contains("droid4x")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.HARDWARE == "goldfish"
        || Build.HARDWARE == "vbox86"
        || Build.HARDWARE.lowercase(Locale.ROOT).contains("nox")
        || Build.FINGERPRINT.startsWith("generic")
        || Build.PRODUCT == "sdk"
        || Build.PRODUCT == "google_sdk"
        || Build.PRODUCT == "sdk_x86"
        || Build.PRODUCT == "vbox86p"
        || Build.PRODUCT.lowercase(Locale.ROOT).contains("nox")
        || Build.BOARD.lowercase(Locale.ROOT).contains("nox")
    ) {
        return true
    }

    // A generic brand counts only when the device name is also generic.
    return Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
}
