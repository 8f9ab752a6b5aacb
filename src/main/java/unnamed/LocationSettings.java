/*
 * Builds one LocationProvider on first use and hands out the same one after that. getInstance is
 * synchronized, so racing first calls still make only one instance, and the context read from
 * AppContextHolder at that point is kept for the process.
 */
package unnamed;

/**
 * The proximity SDK's location parts: the provider of the device's current location.
 */
public final class LocationSettings {
    private static LocationSettings instance;

    private final LocationProvider locationProvider;

    private LocationSettings() {
        locationProvider = new LocationProvider(new LocationStore(), new DeviceInfo(AppContextHolder.context),
                new PermissionChecker2(AppContextHolder.context));
    }

    public static synchronized LocationSettings getInstance() {
        if (instance == null) {
            instance = new LocationSettings();
        }
        return instance;
    }

    public LocationProvider getLocationProvider() {
        return locationProvider;
    }
}
