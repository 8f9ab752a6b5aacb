/*
 * Wraps a new SdkManager in a ServiceController, so callers get a plain gate without handling the
 * manager.
 */
package com.talvato.android.quinoa.lib;

/**
 * Builds the SDK's gate: its handlers run while the SDK is started.
 */
public final class ServiceControllerBuilder {
    private ServiceControllerBuilder() {
    }

    /**
     * Each call makes its own SdkManager, and the returned gate asks it again on every check;
     * nothing is cached here.
     */
    public static ServiceController build(QuinoaContext quinoaContext) {
        final SdkManager sdkManager = new SdkManager(quinoaContext);
        return new ServiceController() {
            @Override
            public boolean serviceIsAvailableForRunning() {
                return sdkManager.isSdkStarted();
            }
        };
    }
}
