/*
 * Licence checker base that reports V1 for any key and an all-null LicenseInfo unless overridden.
 */
package com.microblink.security

open class License {
  open fun check(license: String): LicenseType = LicenseType.V1

  open fun info(): LicenseInfo = LicenseInfo()

  companion object {
    @JvmField
    val NONE: License =
      object : License() {}
  }
}
