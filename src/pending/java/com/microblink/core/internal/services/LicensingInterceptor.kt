package com.microblink.core.internal.services

import androidx.annotation.Keep

import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.internal.Contexts
import com.microblink.core.internal.HttpResponses
import com.microblink.core.internal.HttpUrls
import com.microblink.core.internal.Licenses
import com.microblink.core.internal.LicensingPaths
import com.microblink.logcat.LogcatManager
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseStateManager

import okhttp3.Interceptor
import okhttp3.Response

@Keep
class LicensingInterceptor : Interceptor {

    /**
     * Requests the license forbids get an unauthorized response built locally and never reach the
     * network; the rest proceed unchanged.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val license = LicenseStateManager.license()
            val info: LicenseInfo = license.info()
            val url = chain.request().url

            // Flags are nullable and only an explicit true blocks. This check runs first and
            // refuses every request, whatever its path.
            if (info.disableAllNetworking() == true || !Contexts.hasInternetPermission(
                    BlinkReceiptCoreSdk.applicationContext()
                )
            ) {
                return HttpResponses.toUnauthorized(
                    Licenses.json(
                        Licenses.toLicenseInfo("All networking disabled(${url.uri()})")
                    ),
                    chain.request()
                )
            }

            if (info.disablePII() == true && HttpUrls.path(LicensingPaths.pii(), url)) {
                return HttpResponses.toUnauthorized(
                    Licenses.json(
                        Licenses.toLicenseInfo("PII disabled for ${url.uri()}")
                    ),
                    chain.request()
                )
            }

            if (info.disableInScan() == true && HttpUrls.path(LicensingPaths.inScan(), url)) {
                return HttpResponses.toUnauthorized(
                    Licenses.json(
                        Licenses.toLicenseInfo("In scan disabled for ${url.uri()}")
                    ),
                    chain.request()
                )
            }

            if (info.disableSaveData() == true && HttpUrls.path(LicensingPaths.saveData(), url)) {
                return HttpResponses.toUnauthorized(
                    Licenses.json(
                        Licenses.toLicenseInfo("Saved data disabled for ${url.uri()}")
                    ),
                    chain.request()
                )
            }
        } catch (t: Throwable) {
            // A failure in reading the license or building the refusal lets the request through
            // unblocked.
            LogcatManager.event().exception { t }
        }
        return chain.proceed(chain.request())
    }
}
