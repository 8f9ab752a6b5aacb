package com.talvato.android.quinoa.lib.permissions;

import android.os.Build;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.ConfigSettingsStatusResult;

/**
 * This class is responsible for checking location permissions and starting the SDK once the right permission is granted.
 * For pre-Android Q (API level < 29), we only need foreground location access for background location
 * due to that the BACKGROUND_LOCATION permission did not exist before Q.
 */
public class LocationPermissionCheckerTask {
    private static final Tracer TRACER = new Tracer(LocationPermissionCheckerTask.class.getSimpleName());
    private final SdkManager sdkManager;
    private final PermissionChecker permissionChecker;
    private final QuinoaContext quinoaContext;

    private SensorConfigSettings sensorConfigSettings;

    public LocationPermissionCheckerTask(QuinoaContext quinoaContext, SdkManager sdkManager, PermissionChecker permissionChecker) {
        this.sdkManager = sdkManager;
        this.permissionChecker = permissionChecker;
        this.quinoaContext = quinoaContext;
    }

    /**
     * Caches sensor settings for getSensorConfigSettings, or null when no config result exists.
     * This task never stops a running SDK; it only logs or starts.
     */
    public void doJob() {
        ConfigSettingsStatusResult configSettingsStatusResult = getConfigSettingsStatusResult();
        sensorConfigSettings = configSettingsStatusResult != null
                ? configSettingsStatusResult.getSensorConfigSettings()
                : null;

        // When the SDK is running, only report whether the needed location permission is granted.
        if (sdkManager.isSdkStarted()) {
            if (isWhileInUseLocationAllowed()) {
                if (!permissionChecker.isForegroundLocationGranted(quinoaContext.getContext())) {
                    TRACER.trace("SDK running without foreground location permission. ");
                } else {
                    TRACER.trace("SDK is running with foreground location permission.");
                }
            } else {
                if (!permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext())) {
                    TRACER.trace("SDK running without background location permission.");
                } else {
                    TRACER.trace("SDK is running with background location permission.");
                }
            }
            // When SDK isn't running, but the needed location permission is granted and
            // if "start()" was called by the user, then start the SDK.
        } else {
            if (isWhileInUseLocationAllowed()) {
                if (permissionChecker.isForegroundLocationGranted(quinoaContext.getContext()) && sdkManager.hasStartBeenCalled()) {
                    TRACER.trace("Foreground location permission has been granted, starting SDK.");
                    startSdk();
                } else {
                    TRACER.trace("SDK is stopped, but foreground location permission has not been granted or start has not been called.");
                }
            } else {
                if (permissionChecker.isBackgroundLocationGranted(quinoaContext.getContext()) && sdkManager.hasStartBeenCalled()) {
                    TRACER.trace("Background location permission has been granted, starting SDK.");
                    startSdk();
                } else {
                    TRACER.trace("SDK is stopped, but background location permission has not been granted or start has not been called.");
                }
            }
        }
    }

    /**
     * Traced on every call. Calling it twice in one job logs twice.
     */
    public boolean isWhileInUseLocationAllowed() {
        boolean isWhileInUseEnabled;

        // Before Q, a granted foreground location permission is enough; otherwise the config decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permissionChecker.isForegroundLocationGranted(quinoaContext.getContext())) {
            isWhileInUseEnabled = true;
        } else {
            isWhileInUseEnabled = sdkManager.getLocationPermissionCheckerConfig().getSettings().isWhileInUseEnabled();
        }
        TRACER.trace("While In Use Allowed: " + isWhileInUseEnabled);
        return isWhileInUseEnabled;
    }

    public ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        return ConfigProvider.INSTANCE.getConfigSettingsStatusResult();
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    public void startSdk() {
        // The false argument is passed through to Sense360.start unchanged.
        Sense360.start(quinoaContext.getContext(), false);
    }

    public void stopSdk() {
        Sense360Internal.stop(quinoaContext.getContext());
    }
}
