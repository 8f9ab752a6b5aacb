/*
 * Runs the handler's appSetIdCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun appSetIdDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.appSetIdCollector.collectAppSetIdData()
} catch (_: Throwable) {
    null
}
