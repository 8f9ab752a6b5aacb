/*
 * Runs the handler's appCloningCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun appCloningDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.appCloningCollector.collectAppCloningData()
} catch (_: Throwable) {
    null
}
