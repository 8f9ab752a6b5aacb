/*
 * Checks license keys and reads license details through native functions, loading the native
 * library on construction. check maps a true native result to V2, and a false result or any thrown
 * failure to V1, logging the failure. info returns the native LicenseInfo after logging it; on
 * failure it logs the exception and rethrows it.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.License
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseType

internal class LicenseImpl(
    private val event: LogEvent
) : License() {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * A key the native side rejects and a native call that throws both end as V1, so the result
     * alone does not tell the two cases apart.
     */
    override fun check(license: String): LicenseType = runCatching {
        event.debug { checkMessage() }
        if (processLicenseKey(license)) {
            LicenseType.V2
        } else {
            LicenseType.V1
        }
    }.onFailure {
        event.exception { it.checkError() }
    }.getOrDefault(LicenseType.V1)

    override fun info(): LicenseInfo = runCatching {
        licenseInfo().also { info ->
            event.debug { info.infoMessage() }
        }
    }.onFailure {
        event.exception { it.infoError() }
    }.getOrThrow()

    private external fun processLicenseKey(code: String): Boolean
    private external fun licenseInfo(): LicenseInfo

    private fun Throwable.checkError(): Throwable = this
    private fun Throwable.infoError(): Throwable = this

    // The license key itself is not written to the log
    private fun checkMessage() = "check license"
    private fun LicenseInfo.infoMessage() = "license info: $this"
}
