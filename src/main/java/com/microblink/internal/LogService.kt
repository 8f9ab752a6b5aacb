/*
 * Sends a scan log record and returns the reply text or null.
 */
package com.microblink.internal

internal interface LogService {

    suspend fun linux(
        linuxMessage: LinuxMessage,
    ): String?
}
