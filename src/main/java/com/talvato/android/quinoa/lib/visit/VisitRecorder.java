/*
 * Turns an ended visit into a stored event. recordVisit combines the arrival's place, accuracy and
 * start time with the departure time and trigger. It adds a fresh event id from
 * EventItemIdGenerator, the visit id and parent correlation id from VisitDetectorConfigurator, and
 * the third-party user id from UserDataManager. It then saves the result through
 * VisitEventsManager and returns it. VisitDetector.departureUpdate calls it and passes the
 * returned visit on to its notifier.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.EventItemIdGenerator;
import com.talvato.android.quinoa.lib.events.PostVisitRecorderBuilder;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventsManager;
import com.talvato.android.quinoa.lib.users.UserDataManager;

/**
 * Records a visit once it has ended: its place and times, under the next visit id and the visit's correlation id.
 */
public class VisitRecorder {
    private static final Tracer TRACER = new Tracer(VisitRecorder.class.getSimpleName());

    private final VisitInfoObfuscator visitInfoObfuscator;
    private final PostVisitRecorderBuilder postVisitRecorderBuilder;
    private final VisitEventsManager visitEventsManager;
    private final EventItemIdGenerator eventItemIdGenerator;
    private final QuinoaContext quinoaContext;
    private final TimeHelper timeHelper;
    private final VisitDetectorConfigurator configurator;
    private final UserDataManager userDataManager;
    private final SdkManager sdkManager;

    public VisitRecorder(VisitInfoObfuscator visitInfoObfuscator, PostVisitRecorderBuilder postVisitRecorderBuilder,
                         VisitEventsManager visitEventsManager, EventItemIdGenerator eventItemIdGenerator,
                         QuinoaContext quinoaContext, TimeHelper timeHelper, VisitDetectorConfigurator configurator,
                         UserDataManager userDataManager, SdkManager sdkManager) {
        this.visitInfoObfuscator = visitInfoObfuscator;
        this.postVisitRecorderBuilder = postVisitRecorderBuilder;
        this.visitEventsManager = visitEventsManager;
        this.eventItemIdGenerator = eventItemIdGenerator;
        this.quinoaContext = quinoaContext;
        this.timeHelper = timeHelper;
        this.configurator = configurator;
        this.userDataManager = userDataManager;
        this.sdkManager = sdkManager;
    }

    /**
     * arrival must be non-null, since its getters are called without a check; VisitDetector passes
     * only a non-null arrival. The visit's length is departureTime minus arrival.getTime(), both
     * in unix ms.
     */
    public VisitEventData recordVisit(LocationWrapper arrival, long departureTime, String departureTrigger) {
        // generateId is called once per recorded visit. The visit id comes from the configurator,
        // not from the arrival.
        VisitEventData visit = new VisitEventData(eventItemIdGenerator.generateId(), configurator.getVisitId(),
                configurator.loadParentCorrelationId(), userDataManager.getThirdPartyUserId(), arrival.getLatitude(),
                arrival.getLongitude(), arrival.getAccuracy(), arrival.getTime(), departureTime, departureTrigger);
        // Saved before returning, so the visit the notifier receives is already stored.
        visitEventsManager.saveVisitEvent(visit);
        TRACER.trace("Visit " + visit.getVisitId() + " recorded, departure by " + departureTrigger);
        return visit;
    }
}
