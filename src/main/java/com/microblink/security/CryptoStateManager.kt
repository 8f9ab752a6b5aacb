package com.microblink.security

import com.microblink.security.internal.CryptoStateFactory

class CryptoStateManager {
  companion object {
    @JvmField
    var instance: Factory? = null

    /**
     * Replaces any earlier factory; with no argument, installs CryptoStateFactory.
     */
    @JvmStatic
    @JvmOverloads
    internal fun initialize(factory: Factory = CryptoStateFactory()) {
      instance = factory
    }

    // Falls back to the default factory when none was initialized
    @JvmStatic
    fun crypto(): Crypto = (instance ?: CryptoStateFactory()).crypto()
  }

  interface Factory {
    fun crypto(): Crypto
  }
}
