/*
 * Builds and wires the geofence-related object graph when it is constructed. The constructor
 * stores the context and settings and calls the static initializers. It creates the client first,
 * then a ComponentGraph from geometry checkers, a tracker, a SystemLocator and a Clock. The
 * presenter is an EventDispatcher over that graph and the client, and its delegate is a
 * GeofenceSettingsManager. The graph, an EventBridge and a ClientWrapper form the RootComponent,
 * which is registered with the service host. The delegate is connected there as well. The
 * airplane-mode receiver is created last, so start works only on a fully constructed instance.
 */
package unnamed;

import android.content.Context;

import com.ralrelix.sdk.locationsettings.d;
import com.qsl.faar.service.location.airplane.AirplaneModeBroadcastReceiver;

public final class AppInitializer implements AppComponent {
  public RootComponent rootComponent;
  public DefaultClient client;
  public EventDispatcher presenter;

  public Context context;
  public PermissionChecker2 sessionStore;
  public DeviceInfo settings;
  public AirplaneModeBroadcastReceiver airplaneModeReceiver;

  @Override public final void start() {
    // Depends on airplaneModeReceiver, which registerReceiver assigns at the end of the
    // constructor.
    airplaneModeReceiver.b();
  }

  public final ComponentGraph buildComponent(ServiceHost serviceHost, Provider provider, ConfigHolder settingsHolder, PermissionSettings sessionControl) {
    // One GeometryContext is shared by the circle and polygon checkers. The resulting
    // GeofenceChecker goes both into the tracker and directly into the graph.
    GeometryContext geoContext = new GeometryContext();
    CircleChecker circleChecker = new CircleChecker(geoContext);
    PolygonChecker polygonChecker = new PolygonChecker(geoContext);
    GeofenceChecker fenceChecker = new GeofenceChecker(circleChecker, polygonChecker);
    GeofenceTracker tracker = new GeofenceTracker(fenceChecker, sessionControl);
    SystemLocator locationService = new SystemLocator(context);
    Clock clock = new Clock();
    
    // Reads the client field, so it must run after the client is assigned in the constructor.
    return new ComponentGraph(tracker, client, locationService, clock, fenceChecker, serviceHost, provider, settingsHolder);
  }

  /**
   * Releases nothing. The receiver and the registrations made in the constructor stay as they are.
   */
  @Override public final void release() {}

  public AppInitializer(Context context, ServiceHost serviceHost, ConfigHolder settingsHolder,
      PermissionSettings sessionControl, PermissionChecker2 store, DeviceInfo settings,
      Provider provider) {
    this.context = context;
    this.sessionStore = store;
    this.settings = settings;
    GeofenceManager.initialize(context);
    SdkInitializer.initialize(context);
    // Built from the settings and used only as an input to the session delegate.
    DeviceStatus deviceState = new DeviceStatus(settings);
  
    // Must come before buildComponent and createPresenter, because both read this field.
    this.client = (DefaultClient) createClient();
    ComponentGraph component = buildComponent(serviceHost, provider, settingsHolder, sessionControl);
    // The cast holds because createPresenter always returns an EventDispatcher.
    this.presenter = (EventDispatcher) createPresenter(component);
    Delegate sessionDelegate = createSession(sessionControl, deviceState, new d(settingsHolder, context));
    this.presenter.setDelegate(sessionDelegate);
    EventBridge bridge = new EventBridge(this.presenter);
    // getStore returns the client just created, so the wrapper shares the same client instance.
    ClientWrapper wrapper = new ClientWrapper(getStore());
    this.rootComponent = new RootComponent(component, bridge, wrapper);
    ((ComponentRegistry) serviceHost).register(rootComponent);
    ((DelegateConnector) serviceHost).connect(sessionDelegate);
    // Assigns the field that start uses, so this step must stay last.
    registerReceiver(context, sessionDelegate, settingsHolder);
  }
 
  public final Delegate createSession(PermissionSettings control, DeviceStatus state, d modeMonitor) {
    return new GeofenceSettingsManager(context, state, control, modeMonitor);
  }

  public final Presenter createPresenter(ComponentGraph tree) {
    return new EventDispatcher(tree, client);
  }

  public final void registerReceiver(Context appContext, Delegate delegate, ConfigHolder storage) {
    this.airplaneModeReceiver = new AirplaneModeBroadcastReceiver(storage, appContext, delegate);
  }

  @Override
  public final ChainedSource createTracker() {
    // Returns a new instance on each call; nothing is stored.
    return new DefaultChainedSource();
  }

  public final Client createClient(){
    return new DefaultClient();
  }

  @Override
  public final Client getStore() {
    return client;
  }

  @Override
  public final Presenter getPresenter() {
    return presenter;
  }
}
