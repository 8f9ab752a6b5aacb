/*
 * The contract for sending one analytics event and suspending until the server answers.
 */
package com.microblink.core.service

import com.microblink.core.model.MixPanelEvent

interface EventService {
    /**
     * Sends the event and returns the server's reply ("1" when it was accepted).
     */
    suspend fun event(event: MixPanelEvent): String?
}
