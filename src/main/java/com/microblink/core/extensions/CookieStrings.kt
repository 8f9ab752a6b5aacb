/*
 * Extensions that build new Cookie values by appending attributes to the raw data string.
 * multiplexForUri combines withSecure and withDomain to list the cookie for each host suffix, and
 * withValue rewrites only the value part.
 */
package com.microblink.core.extensions

import android.net.Uri
import com.microblink.core.internal.Cookie

internal fun Cookie.withSecure() = Cookie(data + " secure;")

internal fun Cookie.withDomain(domain: String) = Cookie(data + " domain=$domain;")

/**
 * Builds this cookie for every parent domain of the uri's host, each with and without the secure flag.
 */
internal fun Cookie.multiplexForUri(uri: Uri): List<Cookie> {
    val cookies = mutableListOf(
        this,
        withSecure(),
    )
    val domainPieces =
        uri.host.toString().split('.').reversed()

    var domain = ""
    // For host a.b.com the reversed pieces are com, b, a. Index 0 sets domain to "com." and adds
    // nothing, index 1 builds "b.com" from domainPieces[0], and index 2 builds "a.b.com", so six
    // cookies are returned.
    domainPieces.forEachIndexed { index, piece ->
        domain = if (index == 1) {
            "$piece.${domainPieces[0]}"
        } else {
            "$piece.$domain"
        }
        if (index != 0) {
            cookies.add(withDomain(domain))
            cookies.add(withDomain(domain).withSecure())
        }
    }

    return cookies
}

internal fun Cookie.withExpires(expires: String?) =
    expires?.let { Cookie(data + " expires=$it; Max-Age=0;") } ?: this

internal fun Cookie.withPath(path: String) = Cookie(data + " path=$path;")

/**
 * Replaces the text between the first '=' and the first ';' with [value].
 */
internal fun Cookie.withValue(value: String): Cookie {
    val firstEqualSignIndex = data.indexOfFirst { it == '=' }
    val firsSeparatorIndex = data.indexOfFirst { it == ';' }
    // If '=' or ';' is missing, or '=' comes after ';', the cookie is returned unchanged.
    return if (
        firstEqualSignIndex == -1 ||
        firsSeparatorIndex == -1 ||
        firstEqualSignIndex >= firsSeparatorIndex
    ) {
        this
    } else {
        Cookie("${data.substring(0, firstEqualSignIndex)}=$value${data.substring(firsSeparatorIndex)}")
    }
}
