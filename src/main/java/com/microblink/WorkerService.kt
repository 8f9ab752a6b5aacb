package com.microblink

import com.microblink.internal.LinuxMessage

/**
 * Hands the SDK's background work to WorkManager.
 */
internal interface WorkerService {

    /**
     * Keeps the log of one recognizer-service call and uploads it once the network is connected.
     */
    fun linux(message: LinuxMessage)
}
