/*
 * Wraps a string as a JSON body in an HTTP/1.1 response built locally for the given request, with
 * code 400 and message OK, and logs the text at debug level.
 */
package com.microblink.core.internal

import com.microblink.logcat.LogcatManager

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal fun String.toUnauthorized(request: Request): Response = Response.Builder()
    .body(also { LogcatManager.event().debug { "Unauthorized $it" } }.toResponseBody("application/json".toMediaType()))
    .request(request)
    .protocol(Protocol.HTTP_1_1)
    .message("OK")
    .code(400)
    .build()
