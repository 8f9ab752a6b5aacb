/*
 * Runs the handler's deviceDataCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun deviceDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.deviceDataCollector.collectDeviceData()
} catch (_: Throwable) {
    null
}
