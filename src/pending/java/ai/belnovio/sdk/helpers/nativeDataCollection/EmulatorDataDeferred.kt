/*
 * Runs the handler's emulatorChecker and returns null whenever it throws.
 */
package ai.belnovio.sdk.helpers.nativeDataCollection

internal suspend fun emulatorDataDeferred(imp: DeviceDataCollectorHandlerImp) = try {
    imp.emulatorChecker.collectEmulatorData()
} catch (_: Throwable) {
    null
}
