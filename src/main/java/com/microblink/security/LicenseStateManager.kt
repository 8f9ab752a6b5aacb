package com.microblink.security

import com.microblink.security.internal.LicenseStateFactory

class LicenseStateManager {
  companion object {
    @JvmField
    var instance: Factory? = null

    /**
     * Replaces any earlier factory; with no argument, installs LicenseStateFactory.
     */
    @JvmStatic
    @JvmOverloads
    internal fun initialize(factory: Factory = LicenseStateFactory()) {
      instance = factory
    }

    // Falls back to the default factory when none was initialized
    @JvmStatic
    fun license(): License = (instance ?: LicenseStateFactory()).license()
  }

  interface Factory {
    fun license(): License
  }
}
