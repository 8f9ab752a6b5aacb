/*
 * Closed set of licence versions; License.check returns V1 by default.
 */
package com.microblink.security

sealed class LicenseType {
  data object V1 : LicenseType()

  data object V2 : LicenseType()
}
