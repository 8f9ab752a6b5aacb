/*
 * Fills a ClientStateInfo snapshot describing the device and SDK. It covers permissions, location
 * providers and mode, Wi-Fi and Bluetooth state, the notification setting, app and OS versions,
 * the time zone offset and the count of established locations. It also copies SDK settings,
 * registration, advertising data and permission overrides. populateState runs these steps in a
 * fixed order inside one try block, so an exception ends the remaining steps while fields already
 * set stay set. Some readers guard a single step on their own, so a failure there leaves just that
 * field null or unset.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.ralrelix.android.util.UserAgentBuilder;
import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.ralrelix.internal.protocol.ClientStateInfo;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.sdk.state.SdkState;

public final class ClientStateCollector {
    public static final Logger2 LOG = new Logger2(ClientStateCollector.class.getName());
    public final Context context;
    /**
     * Fetched lazily from deviceInfo on the first populateLocationProviders call and kept for
     * later calls.
     */
    public LocationManager locationManager;
    public final PermissionChecker2 permissionHelper;
    public final ConfigStore versionHelper;
    public final SdkSettings stateHolder;
    public final DeviceInfo deviceInfo;
    public final SdkState sdkState;
    public final JobScheduler timeHelper;
    public final NotificationHelper notificationHelper;
    public final PermissionSettings permissionSettings;
    public final PlayServicesHelper playServices;
    public final PushRegistry pushRegistry;
    public final FirebaseHelper firebaseHelper;

    public ClientStateCollector(Context context, JobScheduler timeHelper, SdkSettings stateHolder, PermissionChecker2 permissionHelper, NotificationHelper notificationHelper, DeviceInfo deviceInfo, SdkState sdkState, ConfigStore versionHelper, PermissionSettings permissionSettings, PlayServicesHelper playServices, PushRegistry pushRegistry, FirebaseHelper firebaseHelper) {
        this.stateHolder = stateHolder;
        this.permissionHelper = permissionHelper;
        this.notificationHelper = notificationHelper;
        this.deviceInfo = deviceInfo;
        this.sdkState = sdkState;
        this.context = context;
        this.timeHelper = timeHelper;
        this.versionHelper = versionHelper;
        this.permissionSettings = permissionSettings;
        this.playServices = playServices;
        this.pushRegistry = pushRegistry;
        this.firebaseHelper = firebaseHelper;
    }

    /**
     * Nothing is returned or rethrown, so the caller cannot tell whether every step ran.
     */
    public final void populateState(ClientStateInfo clientStateInfo) {
        try {
            populatePermissions(clientStateInfo);
            populateLocationProviders(clientStateInfo);
            // The location mode comes from the LocationSettings singleton, not from this
            // collector's dependencies.
            clientStateInfo.setLocationMode(LocationSettings.getInstance().locationStatus.getLocationMode());
            this.versionHelper.getClass();
            // Wi-Fi scan-always availability and the Wi-Fi state code come from the device
            // WifiManager, and a failure here skips every later step.
            clientStateInfo.setLocationWifiScanModeEnabled(this.deviceInfo.getWifiManager().isScanAlwaysAvailable());
            clientStateInfo.setWifiState(Integer.valueOf(this.deviceInfo.getWifiManager().getWifiState()));
            // Stays null when there is no Bluetooth adapter or reading its state throws; the inner
            // try keeps that failure from ending populateState.
            Integer bluetoothState = null;
            try {
                BluetoothAdapter adapter = this.deviceInfo.getBluetoothAdapter();
                if (adapter != null) {
                    bluetoothState = Integer.valueOf(adapter.getState());
                }
            } catch (Exception e) {
                LOG.getClass();
            }
            clientStateInfo.setBluetoothState(bluetoothState);
            // Records whether the adapter is switched on, and is null under the same conditions as
            // the state above.
            Boolean bluetoothEnabled = null;
            try {
                BluetoothAdapter adapter = this.deviceInfo.getBluetoothAdapter();
                if (adapter != null) {
                    bluetoothEnabled = Boolean.valueOf(adapter.isEnabled());
                }
            } catch (Exception e) {
                LOG.getClass();
            }
            clientStateInfo.setBluetoothPermission(bluetoothEnabled);
            clientStateInfo.setNotificationPermission(this.notificationHelper.areNotificationsEnabled());
            populateAppInfo(clientStateInfo);
            // Offset in milliseconds of the scheduler's time zone at the current instant, daylight
            // saving included; a zone two hours ahead of UTC gives 7200000.
            clientStateInfo.setTimeZoneOffset(this.timeHelper.getTimeZone().getOffset(this.timeHelper.currentTimeMillis()));
            populateEstablishedLocations(clientStateInfo);
            populateAdvertising(clientStateInfo);
        } catch (Exception e) {
            LOG.getClass();
        }
    }

    /**
     * Has its own try, so a failure such as getPackageInfo throwing NameNotFoundException keeps
     * the fields set before it and lets populateState continue.
     */
    public final void populateAppInfo(ClientStateInfo clientStateInfo) {
        try {
            clientStateInfo.setGimbalVersion(UserAgentBuilder.getGimbalSDKReleaseVersion());
            clientStateInfo.setOsVersion(String.valueOf(Build.VERSION.RELEASE));
            // Stores the integer versionCode as a string, so 42 becomes "42".
            clientStateInfo.setAppVersion(String.valueOf(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode));
            clientStateInfo.setDeviceName(String.valueOf(Build.MODEL));
        } catch (Exception e) {
            LOG.getClass();
        }
    }

    /**
     * Unlike populateAppInfo it has no try of its own, so a failure here skips its remaining
     * fields and is caught in populateState.
     */
    public final void populateAdvertising(ClientStateInfo clientStateInfo) {
        clientStateInfo.setApiKey(this.stateHolder.getApiKey());
        clientStateInfo.setPlacesEnabled(this.stateHolder.isPlacesEnabled());
        clientStateInfo.setCommunicateEnabled(this.stateHolder.isCommunicateEnabled());
        clientStateInfo.setEstablishedLocationsEnabled(this.stateHolder.isEstablishedLocationsEnabled());
        RegistrationProperties registrationProperties = this.stateHolder.getRegistrationProperties();
        boolean registered = this.stateHolder.isRegistered();
        clientStateInfo.setRegistered(registered);
        // The registration timestamp is set only for a registered client, while the identifiers
        // below are copied either way.
        if (registered) {
            clientStateInfo.setRegistrationTimestamp(registrationProperties.getRegistrationTimestamp());
        }
        clientStateInfo.setApplicationIdentifier(registrationProperties.getApplicationIdentifier());
        clientStateInfo.setApplicationInstanceIdentifier(registrationProperties.getApplicationInstanceIdentifier());
        clientStateInfo.setPushRegistrationId(this.pushRegistry.getRegistrationId(this.stateHolder.getPushProperties()));
        clientStateInfo.setPushEnabled(this.stateHolder.isPushEnabled());
        SdkSettings settings = this.stateHolder;
        AdvertisingIdentifierInfo advertisingIdentifierInfo;
        // Reads the "Advertising_Info" entry under the settings lock, which is a different key
        // from the server copy that AdvertisingIdProvider2 reads.
        synchronized (settings) {
            advertisingIdentifierInfo = (AdvertisingIdentifierInfo) ((PreferenceStore2) settings.store).get("Advertising_Info", AdvertisingIdentifierInfo.class, null);
        }
        String advertisingIdentifier = null;
        Boolean trackingEnabled;
        // With no stored info, both the identifier and the tracking flag are sent as null.
        if (advertisingIdentifierInfo != null) {
            advertisingIdentifier = advertisingIdentifierInfo.getAdvertisingIdentifier();
            trackingEnabled = advertisingIdentifierInfo.isAdvertisingTrackingEnabled();
        } else {
            trackingEnabled = null;
        }
        clientStateInfo.setAdvertisingIdentifier(advertisingIdentifier);
        clientStateInfo.setAdvertisingTrackingEnabled(trackingEnabled);
        clientStateInfo.setGeofencingAllowed(this.permissionSettings.isGeofencingAllowed());
        clientStateInfo.setProximityAllowed(this.permissionSettings.isProximityAllowed());
        clientStateInfo.setCommunicateAllowed(this.permissionSettings.isCommunicateAllowed());
        // The next line reads properties directly, so they are loaded first; the same applies
        // before the override read below.
        this.permissionSettings.ensureLoaded();
        // Passes true as the default for an unset allow-established-locations property.
        clientStateInfo.setEstablishedLocationsAllowed(this.permissionSettings.valueOrDefault(this.permissionSettings.properties.isAllowEstablishedLocations(), true));
        clientStateInfo.setCollectIDFAAllowed(this.permissionSettings.isCollectIdfaAllowed());
        clientStateInfo.setGeofencingOverride(this.permissionSettings.getGeofencingOverride());
        clientStateInfo.setProximityOverride(this.permissionSettings.getProximityOverride());
        this.permissionSettings.ensureLoaded();
        String overrideEstablishedLocations = this.permissionSettings.properties.getOverrideEstablishedLocations();
        // An unset override is passed as "default", so parseOverride never receives null.
        clientStateInfo.setEstablishedLocationsOverride(this.permissionSettings.parseOverride(overrideEstablishedLocations == null ? "default" : overrideEstablishedLocations));
        clientStateInfo.setCollectIDFAOverride(this.permissionSettings.getCollectIdfaOverride());
        clientStateInfo.setBreadcrumbsEnabled(this.permissionSettings.isBreadcrumbsEnabled());
        clientStateInfo.setGooglePlayServicesAvailable(this.playServices.isAvailable());
        clientStateInfo.setFirebaseMessagingAvailable(this.firebaseHelper.isMessagingAvailable(true));
    }

    /**
     * Counts stored established locations while holding the SdkState lock, giving 0 when the state
     * has no established-locations holder.
     */
    public final void populateEstablishedLocations(ClientStateInfo clientStateInfo) {
        int i;
        SdkState state = this.sdkState;
        synchronized (state) {
            i = 0;
            if (state.establishedLocations != null) {
                EstablishedLocationStore establishedLocationStore = (EstablishedLocationStore) state.establishedLocations.store;
                // Use the in-memory cache once loaded, otherwise count the persisted entries
                if (establishedLocationStore.cacheLoaded) {
                    i = establishedLocationStore.cache.size();
                } else {
                    i = establishedLocationStore.preferences.getAll().size();
                }
            }
        }
        LOG.getClass();
        // The count is written after the lock has been released.
        clientStateInfo.setEstablishLocationCount(i);
    }

    /**
     * Fine location is always recorded. Background location is checked only when the platform
     * supports that permission, and supportsBackgroundPermission tells the receiver which case
     * applied.
     */
    public final void populatePermissions(ClientStateInfo clientStateInfo) {
        clientStateInfo.setLocationPermission(this.permissionHelper.checkPermission("android.permission.ACCESS_FINE_LOCATION"));
        if (this.versionHelper.supportsBackgroundLocationPermission()) {
            clientStateInfo.setBackgroundLocationPermission(this.permissionHelper.checkPermission("android.permission.ACCESS_BACKGROUND_LOCATION"));
            clientStateInfo.setSupportsBackgroundPermission(Boolean.TRUE);
            // Returns early so the flag is not overwritten with FALSE.
            return;
        }
        clientStateInfo.setSupportsBackgroundPermission(Boolean.FALSE);
    }

    /**
     * With no LocationManager, all four provider flags stay unset and the lookup is retried on the
     * next call.
     */
    public final void populateLocationProviders(ClientStateInfo clientStateInfo) {
        if (this.locationManager == null) {
            this.locationManager = this.deviceInfo.getLocationManager();
        }
        LocationManager manager = this.locationManager;
        if (manager != null) {
            clientStateInfo.setNetworkLocationProviderEnabled(manager.isProviderEnabled("network"));
            clientStateInfo.setGpsLocationProviderEnabled(manager.isProviderEnabled("gps"));
            clientStateInfo.setPassiveLocationProviderEnabled(manager.isProviderEnabled("passive"));
            // The fused query has its own try, so a failure keeps the three flags already set and
            // lets populateState go on.
            try {
                clientStateInfo.setFusedLocationProviderEnabled(manager.isProviderEnabled("fused"));
            } catch (Exception e) {
                LOG.getClass();
            }
        }
    }
}
