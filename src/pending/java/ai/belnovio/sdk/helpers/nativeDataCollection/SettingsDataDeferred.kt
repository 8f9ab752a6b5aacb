/*
 * Runs the handler's settingsCollector and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun settingsDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.settingsCollector.collectSettingsData()
} catch (_: Throwable) {
    null
}
