/*
 * An OkHttp interceptor that blocks requests according to the current license. It reads the
 * license flags and then checks them in order: first whether all networking is disabled or
 * internet permission is missing, then the PII, in-scan and save-data paths, each matched against
 * the request URL. The first match returns a locally built response carrying a JSON message, and
 * the request is not sent. If nothing matches, the request proceeds.
 */
package com.microblink.core.internal.services

import androidx.annotation.Keep

import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.internal.LicensingPaths
import com.microblink.core.internal.hasInternetPermission
import com.microblink.core.internal.json
import com.microblink.core.internal.path
import com.microblink.core.internal.toLicenseInfo
import com.microblink.core.internal.toUnauthorized
import com.microblink.logcat.LogcatManager
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseStateManager

import okhttp3.Interceptor
import okhttp3.Response

@Keep
class LicensingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val license = LicenseStateManager.license()
            val info: LicenseInfo = license.info()
            val url = chain.request().url

            // The flags are nullable, so == true treats null as not disabled. This check applies
            // to every URL, whatever its path.
            if (info.disableAllNetworking == true || !BlinkReceiptCoreSdk.applicationContext().hasInternetPermission()
            ) {
                return "All networking disabled(${url.toUri()})".toLicenseInfo().json().toUnauthorized(chain.request())
            }

            if (info.disablePII == true && LicensingPaths.pii().path(url)) {
                return "PII disabled for ${url.toUri()}".toLicenseInfo().json().toUnauthorized(chain.request())
            }

            if (info.disableInScan == true && LicensingPaths.inScan().path(url)) {
                return "In scan disabled for ${url.toUri()}".toLicenseInfo().json().toUnauthorized(chain.request())
            }

            if (info.disableSaveData == true && LicensingPaths.saveData().path(url)) {
                return "Saved data disabled for ${url.toUri()}".toLicenseInfo().json().toUnauthorized(chain.request())
            }
        } catch (t: Throwable) {
            // Any failure while reading the license or matching paths is logged, and the request
            // is then sent unchanged.
            LogcatManager.event().exception { t }
        }
        return chain.proceed(chain.request())
    }
}
