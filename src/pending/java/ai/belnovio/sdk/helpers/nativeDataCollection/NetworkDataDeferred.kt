/*
 * Runs the handler's networkDataCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun networkDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.networkDataCollector.collectNetworkData()
} catch (_: Throwable) {
    null
}
