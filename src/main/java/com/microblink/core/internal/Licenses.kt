/*
 * Turns LicensingInfo into Gson JSON, giving an empty string on failure, and wraps a string back
 * into a LicensingInfo.
 */
package com.microblink.core.internal

import com.microblink.core.internal.services.LicensingInfo

internal fun LicensingInfo.json(): String = runCatching { SerializationUtils.gson.toJson(this) }.getOrElse { "" }

internal fun String.toLicenseInfo() = LicensingInfo(this)
