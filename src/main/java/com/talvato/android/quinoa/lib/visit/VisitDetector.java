/*
 * departureUpdate reads the last arrival from VisitDetectorConfigurator and has VisitRecorder save
 * the visit with the current time as its end. It then resets the configurator's arrival, location
 * history and stage, logs the event, and hands the visit to the IVisitNotifier. Because the method
 * is synchronized, two departures through the same detector run one after the other. The second
 * finds no arrival and returns without recording.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.helpers.PersonalizedPlacesObfuscator;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceDetector;
import com.talvato.android.quinoa.lib.surveys.SurveyGeofenceManager;

/**
 * Follows the user's visits. Its state (the stage, the arrival of the visit under way, the locations since) is
 * kept by the configurator, so that each detector built reads where the last one left off.
 */
public class VisitDetector {
    /**
     * Stage values kept through configurator.updateStage; a departure always leaves the stage at
     * STAGE_MOVING.
     */
    public static final String STAGE_STATIONARY = "stationary";
    public static final String STAGE_MOVING = "moving";
    private static final Tracer TRACER = new Tracer(VisitDetector.class.getSimpleName());

    private final IVisitLocationStrategy locationStrategy;
    private final QuinoaContext quinoaContext;
    private final VisitDetectorConfigurator configurator;
    private final GeneralEventLogger generalEventLogger;
    private final TimeHelper timeHelper;
    private final VisitRecorder visitRecorder;
    private final BadAreaLocationValidator badAreaLocationValidator;
    private final IVisitNotifier visitNotifier;
    private final boolean useForegroundSensors;
    private final SdkManager sdkManager;
    private final GeofenceManager geofenceManager;
    private final SurveyGeofenceDetector surveyGeofenceDetector;
    private final SenseWorkScheduler senseWorkScheduler;
    private final SurveyGeofenceManager surveyGeofenceManager;
    private final PersonalizedPlacesObfuscator personalizedPlacesObfuscator;

    public VisitDetector(IVisitLocationStrategy locationStrategy, QuinoaContext quinoaContext,
                         VisitDetectorConfigurator configurator, GeneralEventLogger generalEventLogger,
                         TimeHelper timeHelper, VisitRecorder visitRecorder,
                         BadAreaLocationValidator badAreaLocationValidator, IVisitNotifier visitNotifier,
                         boolean useForegroundSensors, SdkManager sdkManager, GeofenceManager geofenceManager,
                         SurveyGeofenceDetector surveyGeofenceDetector, SenseWorkScheduler senseWorkScheduler,
                         SurveyGeofenceManager surveyGeofenceManager,
                         PersonalizedPlacesObfuscator personalizedPlacesObfuscator) {
        this.locationStrategy = locationStrategy;
        this.quinoaContext = quinoaContext;
        this.configurator = configurator;
        this.generalEventLogger = generalEventLogger;
        this.timeHelper = timeHelper;
        this.visitRecorder = visitRecorder;
        this.badAreaLocationValidator = badAreaLocationValidator;
        this.visitNotifier = visitNotifier;
        this.useForegroundSensors = useForegroundSensors;
        this.sdkManager = sdkManager;
        this.geofenceManager = geofenceManager;
        this.surveyGeofenceDetector = surveyGeofenceDetector;
        this.senseWorkScheduler = senseWorkScheduler;
        this.surveyGeofenceManager = surveyGeofenceManager;
        this.personalizedPlacesObfuscator = personalizedPlacesObfuscator;
    }

    /**
     * The user has left: the visit under way ends, is recorded and notified, and the user is moving.
     *
     * @param trigger What told the departure (such as "geofence").
     */
    public synchronized void departureUpdate(String trigger) {
        LocationWrapper arrival = configurator.getLastArrival();
        // A null arrival means no visit is under way: there was no arrival, or an earlier
        // departure already ended the visit. Nothing is recorded, and the stage and history are
        // left as they are.
        if (arrival == null) {
            TRACER.trace("Departure by " + trigger + " without a visit under way");
            return;
        }
        // The arrival gives the visit's place and start, and the current time gives its end. For
        // example, an arrival at 1,000,000 ms and a departure at 1,600,000 ms make a visit of
        // 600,000 ms, which is ten minutes.
        VisitEventData visit = visitRecorder.recordVisit(arrival, timeHelper.getCurrentTimeInMills(), trigger);
        // Clearing the arrival is what turns a repeated departure into a no-op, because the next
        // call finds null at the check above. Clearing the history makes the next visit's
        // locations start empty.
        configurator.clearLastArrival();
        configurator.clearLocationHistory();
        // The stage is stored by the configurator and not held here, so a detector built later
        // starts in the moving stage.
        configurator.updateStage(STAGE_MOVING);
        generalEventLogger.logNoLoc(EventTypes.VISIT, getClass(), "departureUpdate",
                "Visit " + visit.getVisitId() + " ended by " + trigger);
        // Notified last, after the state is reset. If the notifier throws, the visit is already
        // saved and the detector is ready for the next arrival.
        visitNotifier.notifyDeparture(visit);
    }
}
