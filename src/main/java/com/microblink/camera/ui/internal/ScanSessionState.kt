/*
 * Holds the count of frames scanned and whether receipt data is pending.
 */
package com.microblink.camera.ui.internal

internal data class ScanSessionState(val framesScanned: Int = 0, val receiptDataInProgress: Boolean = false)
