/*
 * Cipher base whose encrypt and decrypt return null unless a subclass overrides them.
 */
package com.microblink.security

open class Crypto {
  open fun encrypt(
    state: CryptoState,
    data: ByteArray,
  ): String? = null

  open fun decrypt(
    state: CryptoState,
    data: ByteArray,
  ): String? = null

  companion object {
    @JvmField
    val NONE: Crypto = object : Crypto() {}
  }
}
