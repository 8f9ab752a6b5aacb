/*
 * Runs the handler's locationCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun locationDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.locationCollector.collectLocationData()
} catch (_: Throwable) {
    null
}
