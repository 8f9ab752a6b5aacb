@file:JvmName("Strings")

package com.microblink

/**
 * Returns null when skipped, and also when the block itself returns null.
 */
fun <R> String?.takeIfNotNullOrEmpty(executionBlock: (String) -> R): R? {
    // runs executionBlock only if this string is neither null nor empty
    return this?.takeIf { it.isNotEmpty() }?.let(executionBlock)
}
