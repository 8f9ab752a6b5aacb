/*
 * Bundles the location repository, SDK config, SDK settings and event source given to the
 * constructor as public mutable fields. One static logger is shared by every instance.
 */
package unnamed;

public final class ClientStateDependencies {
    public static final AppLogger logger = new AppLogger(ClientStateDependencies.class.getName());
    public SdkConfig sdkConfig;
    public LocationRepository locationRepo;
    public SdkSettings stateHolder;
    public EventSource eventSource;

    public ClientStateDependencies(LocationRepository locationRepo, SdkConfig sdkConfig, SdkSettings stateHolder, EventSource eventSource) {
        this.sdkConfig = sdkConfig;
        this.locationRepo = locationRepo;
        this.stateHolder = stateHolder;
        this.eventSource = eventSource;
    }
}
