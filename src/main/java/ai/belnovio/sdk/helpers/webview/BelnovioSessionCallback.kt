/*
 * Belnovio makes exactly one of these two calls per request, always on the main thread.
 */
package ai.belnovio.sdk.helpers.webview

/**
 * Receives the session id from Belnovio.getSessionId, or the reason none could be made.
 */
interface BelnovioSessionCallback {
    fun onSuccess(sessionId: String)
    fun onFailure(exception: Throwable)
}
