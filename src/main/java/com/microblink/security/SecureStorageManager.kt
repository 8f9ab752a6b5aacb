/*
 * Hands out SecureStorage per CryptoState through a replaceable factory; until initialize or a
 * direct write sets instance, each storage call builds a new default factory.
 */
package com.microblink.security

import com.microblink.security.internal.SecureStorageFactory

class SecureStorageManager {
  companion object {
    @JvmField
    var instance: Factory? = null

    @JvmStatic
    @JvmOverloads
    internal fun initialize(factory: Factory = SecureStorageFactory()) {
      instance = factory
    }

    // Falls back to the default factory when none was initialized
    @JvmStatic
    fun storage(state: CryptoState): SecureStorage = (instance ?: SecureStorageFactory()).storage(state)
  }

  interface Factory {
    fun storage(state: CryptoState): SecureStorage
  }
}
