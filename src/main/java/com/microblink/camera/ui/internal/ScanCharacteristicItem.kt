package com.microblink.camera.ui.internal

/**
 * One field's chip: whether the scan has read [type] off the receipt yet.
 */
data class ScanCharacteristicItem(val type: ScanCharacteristicsOption, val isFound: Boolean)
