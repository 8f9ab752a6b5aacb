/*
 * Posts a log record through a Retrofit service created on every call and returns the response
 * body; any thrown error is logged and turns into null.
 */
package com.microblink.internal

import com.microblink.core.internal.services.ServiceGenerator
import com.microblink.logcat.LogcatManager

internal class LogServiceImpl : LogService {

    override suspend fun linux(
        linuxMessage: LinuxMessage,
    ) = runCatching {
        LogcatManager.event().debug { "posting linux log ${linuxMessage.blinkReceiptId}" }
        val logService = ServiceGenerator.getInstance()
            .createService(LogServiceRemote::class.java)
        logService.linux(
            linuxMessage.blinkReceiptId,
            linuxMessage.request,
            linuxMessage.response,
            linuxMessage.statusCode,
            linuxMessage.duration,
            linuxMessage.frameIdx,
            linuxMessage.fileSize,
        )
    }.getOrElse { error ->
        LogcatManager.event().exception { error }
        // The remote call returns a non-null String, so a null here means that building the
        // service or making the request threw.
        null
    }
}
