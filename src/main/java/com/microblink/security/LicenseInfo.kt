/*
 * Licence flags, each nullable and defaulting to null so an unset flag differs from false; JvmName
 * gives Java getters without the get prefix, such as key().
 */
package com.microblink.security

data class LicenseInfo(
  @get:JvmName("key") val key: String? = null,
  @get:JvmName("disableAllNetworking") val disableAllNetworking: Boolean? = null,
  @get:JvmName("disablePII") val disablePII: Boolean? = null,
  @get:JvmName("disableInScan") val disableInScan: Boolean? = null,
  @get:JvmName("disableSaveData") val disableSaveData: Boolean? = null,
  @get:JvmName("directScanEnabled") val directScanEnabled: Boolean? = null,
)
