/*
 * Lets a caller hear about web view setup, either success or the exception that caused failure.
 */
package ai.belnovio.sdk.helpers.webview

interface WebViewInitCallback {
    fun onInit()
    fun onFailure(exception: Exception)
}
