/*
 * Tells whether a URL's encoded path exactly matches one in the set.
 */
package com.microblink.core.internal

import okhttp3.HttpUrl

internal fun Set<String>.path(url: HttpUrl): Boolean = contains(url.encodedPath)
