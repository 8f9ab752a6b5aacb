/*
 * Keeps the location repository, the SDK config and the permission settings together in one
 * object.
 */
package unnamed;

public final class ServiceBundle {
    public static final LogHolder LOGGER = new LogHolder(ServiceBundle.class.getName());
    public LocationRepository primaryService;
    public SdkConfig secondaryService;
    public PermissionSettings settings;

    /**
     * Arguments come in repository, settings, config order, which differs from the field order.
     */
    public ServiceBundle(LocationRepository repository, PermissionSettings permissionSettings, SdkConfig config) {
        primaryService = repository;
        secondaryService = config;
        settings = permissionSettings;
    }
}
