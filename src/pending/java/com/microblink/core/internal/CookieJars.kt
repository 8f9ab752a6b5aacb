/*
 * Connects OkHttp's cookie jar to WebCookiesManager.Cookie. For a request, it reads the stored
 * cookie string for the URL and parses each semicolon-separated part. For a response, it writes
 * the cookies back and flushes them. Errors are swallowed in both directions: loading gives an
 * empty list, and saving logs the exception.
 */
package com.microblink.core.internal

import android.net.Uri

import androidx.annotation.Keep

import com.microblink.logcat.LogcatManager

import kotlinx.coroutines.runBlocking

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Keep
internal class CookieJars(
    private val webCookiesManager: WebCookiesManager.Cookie,
) : CookieJar {

    override fun loadForRequest(url: HttpUrl): List<Cookie> = runCatching {
        val nativeUri = Uri.parse(url.toString())
        webCookiesManager.cookie(nativeUri)?.split(';')?.mapNotNull {
            // Each fragment gets a trailing semicolon before parsing, and fragments that fail to
            // parse are dropped by mapNotNull.
            Cookie.parse(url, "$it;")
        }?.also { cookies -> LogcatManager.event().debug { "CookieJars loadForRequest: $cookies" } }
    }
        .getOrNull()
        .orEmpty()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        runBlocking {
            runCatching {
                LogcatManager.event().debug { "CookieJars save from response: $cookies" }
                val nativeUri = Uri.parse(url.toString())
                val stringCookies = cookies.map { it.toString() }
                webCookiesManager.cookie("CookieJars", nativeUri, stringCookies)
                webCookiesManager.flush()
            }.onFailure { error ->
                LogcatManager.event().exception { error }
            }
        }
    }
}
