/*
 * Lists the twelve receipt fields whose found state the camera screen tracks, one chip each.
 */
package com.microblink.camera.ui.internal

/**
 * A receipt field that the camera screen can report as found.
 */
enum class ScanCharacteristicsOption {
    DATE, TOTAL, MERCHANT, SUBTOTAL, TAXES, TIME, STORE_ADDRESS, STORE_CITY, STORE_COUNTRY, STORE_STATE, STORE_ZIP, STORE_PHONE
}
