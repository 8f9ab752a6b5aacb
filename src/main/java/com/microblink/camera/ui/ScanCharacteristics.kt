/*
 * Serializable, so it can travel in an intent or bundle. Builder has no setters, so every instance
 * holds MERCHANT, DATE and TOTAL in that order.
 */
package com.microblink.camera.ui

import com.microblink.camera.ui.internal.ScanCharacteristicsOption
import java.io.Serializable

/**
 * The receipt fields that the camera screen shows as chips, found or still missing, while a
 * receipt is scanned.
 */
class ScanCharacteristics private constructor(
    private val items: List<ScanCharacteristicsOption>
) : Serializable {

    fun items(): List<ScanCharacteristicsOption> = items

    class Builder {
        private var items: List<ScanCharacteristicsOption> = listOf(
            ScanCharacteristicsOption.MERCHANT,
            ScanCharacteristicsOption.DATE,
            ScanCharacteristicsOption.TOTAL
        )

        /**
         * Copied into a new ArrayList so the instance does not share the builder's list.
         */
        fun build() = ScanCharacteristics(ArrayList(items))
    }
}
