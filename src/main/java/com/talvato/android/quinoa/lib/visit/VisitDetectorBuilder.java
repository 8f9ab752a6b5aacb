package com.talvato.android.quinoa.lib.visit;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.components.BuilderFactory;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.PostVisitRecorderBuilder;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.PersonalizedPlacesObfuscator;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.jobs.AlarmManagerCompat;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.LocationForPersonalizedPlaceChecker;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.region.RegionChecker;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceDetectorBuilder;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceManager;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceStore;
import com.talvato.android.quinoa.lib.testing.TestManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.sensorpulling.SensorPullingManager;

import java.util.Random;

public final class VisitDetectorBuilder {

    private VisitDetectorBuilder() {
        // no construction
    }

    /**
     * Each call builds a fresh graph, so two detectors built this way share in-memory objects only
     * through the INSTANCE singletons, though their configurators still meet in the same
     * visit_store preferences.
     */
    public static VisitDetector build(final QuinoaContext quinoaContext) {
        final PersonalizedPlacesObfuscator personalizedPlacesObfuscator = new PersonalizedPlacesObfuscator(quinoaContext);
        final VisitInfoObfuscator visitInfoObfuscator = new VisitInfoObfuscator(quinoaContext, personalizedPlacesObfuscator);
        final PostVisitRecorderBuilder postVisitRecorderBuilder = new PostVisitRecorderBuilder(quinoaContext);
        final VisitEventsManager visitEventsManager = new VisitEventsManager(quinoaContext.getContext());
        final EventItemIdGenerator eventItemIdGenerator = new EventItemIdGenerator();
        final TimeHelper timeHelper = new TimeHelper();
        // This configurator uses its own Gson and goes only to the recorder. The detector gets a
        // second one built with GlobalGson, but both open the same visit_store preferences, so
        // values saved through one are read by the other.
        final VisitDetectorConfigurator visitDetectorConfigurator = new VisitDetectorConfigurator(quinoaContext, new Gson());
        final UserDataManager userDataManager = new UserDataManager(quinoaContext);
        final VisitRecorder visitRecorder = new VisitRecorder(
            visitInfoObfuscator,
            postVisitRecorderBuilder,
            visitEventsManager,
            eventItemIdGenerator,
            quinoaContext,
            timeHelper,
            visitDetectorConfigurator,
            userDataManager,
            new SdkManager(quinoaContext)
        );

        final BadAreaLocationValidator badAreaLocationValidator = new BadAreaLocationValidator(
            new VisitUtils(),
            new RegionChecker(),
            new TestManager(quinoaContext)
        );

        final SdkManager sdkManager = new SdkManager(quinoaContext);

        // The Play services geofencing client is wrapped once, and the resulting GeofenceManager
        // is shared by PersonalizedPlacesManager and by the detector itself.
        final GeofencingClient geofencingClient = LocationServices.getGeofencingClient(quinoaContext.getContext());
        final GeofenceHelper geofenceHelper = new GeofenceHelper(geofencingClient, GeneralEventLogger.INSTANCE);
        final GeofenceManager geofenceManager = new GeofenceManager(quinoaContext, geofenceHelper, new GeofenceCalculator());

        // Read once, at build time. The flag is passed by value to the strategy, the notifier
        // choice and the detector, so a later change to the foreground service config doesn't
        // reach a detector that is already built.
        final boolean useForegroundSensors = sdkManager.getForegroundServiceConfig().getEnabled();
        final IVisitLocationStrategy locationStrategy = getLocationStrategy(quinoaContext, useForegroundSensors);

        final DataCollectionManager dataCollectionManager = new DataCollectionManager(
            new PersonalizedPlacesManager(quinoaContext, geofenceManager),
            new LocationForPersonalizedPlaceChecker(),
            new Random()
        );
        // Created before the controller that consumes its results, because SensorPullingManager
        // takes it as a constructor argument.
        final JobSchedulerSensorPullingController sensorPullingController = new JobSchedulerSensorPullingController(
            quinoaContext.getAlarmManager(),
            timeHelper
        );
        // Assigned in one of the two branches below, once the post-visit controller exists.
        IVisitNotifier visitNotifier;

        final PostVisitSensorsController postVisitSensorsController = new PostVisitSensorsController(
            new SensorPullingManager(
                new BuilderFactory(),
                ConfigProvider.INSTANCE,
                sensorPullingController
            ),
            quinoaContext,
            new PostVisitRecorderBuilder(quinoaContext),
            userDataManager,
            dataCollectionManager
        );
        // Closes the cycle between the two controllers. The pulling controller reports completion
        // to postVisitSensorsController, which can only be built after the pulling controller
        // exists, so the link is set here rather than through a constructor. Without this call,
        // nothing is registered to hear when pulling finishes.
        sensorPullingController.setFinishCallback(postVisitSensorsController);

        // With foreground sensors on, the foreground notifier is used and
        // postVisitSensorsController is given to no notifier, although the callback link above is
        // still set. Otherwise PostVisitNotifier drives post-visit sensing through that
        // controller.
        if (useForegroundSensors) {
            visitNotifier = new PostVisitTravelAndArrivalForegroundNotifier(
                quinoaContext,
                new VisitIntentMarshaller(quinoaContext)
            );
        } else {
            visitNotifier = new PostVisitNotifier(
                postVisitSensorsController, ConfigProvider.INSTANCE
            );
        }

        return new VisitDetector(
            locationStrategy,
            quinoaContext,
            new VisitDetectorConfigurator(quinoaContext, GlobalGson.INSTANCE),
            GeneralEventLogger.INSTANCE,
            timeHelper,
            visitRecorder,
            badAreaLocationValidator,
            visitNotifier,
            useForegroundSensors,
            sdkManager,
            geofenceManager,
            SurveyGeofenceDetectorBuilder.build(quinoaContext),
            new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE),
            new SurveyGeofenceManager(new SurveyGeofenceStore(quinoaContext, new TimeHelper())),
            personalizedPlacesObfuscator
        );
    }

    /**
     * Always returns a VisitLocationByWorkManager, which holds an alarm-based puller alongside the
     * SenseWorkScheduler; choosing between them is left to that class and the
     * foregroundServiceEnabled flag it receives.
     */
    public static IVisitLocationStrategy getLocationStrategy(
        QuinoaContext quinoaContext,
        boolean foregroundServiceEnabled
    ) {
        final SenseWorkScheduler senseWorkScheduler = new SenseWorkScheduler(quinoaContext, GeneralEventLogger.INSTANCE);
        final DeviceServices deviceServices = new DeviceServices(quinoaContext);
        final SdkManager sdkManager = new SdkManager(quinoaContext);
        final VisitLocationByAlarmPuller visitLocationByAlarmPuller = new VisitLocationByAlarmPuller(
            quinoaContext,
            new AlarmManagerCompat(quinoaContext.getAlarmManager()),
            new TimeHelper()
        );
        return new VisitLocationByWorkManager(
            quinoaContext,
            senseWorkScheduler,
            sdkManager,
            deviceServices,
            visitLocationByAlarmPuller,
            foregroundServiceEnabled
        );
    }
}
