package ai.belnovio.sdk.helpers.nativeDataCollection

import ai.belnovio.sdk.logger.Logger

/**
 * Unlike the other collectors, failures here are logged, and that includes cancellation.
 */
internal suspend fun webViewDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.webViewDataCollector.collectWebViewData()
} catch (e: Throwable) {
    // A failed collection is logged and reported as missing data.
    Logger.error(imp.logTag, "WebViewData collection failed: ${e.message}")
    null
}
