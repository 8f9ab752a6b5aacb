/*
 * Bridges a departure to SensorPullingManager. startSensors builds a recorder tied to the visit's
 * event id and parent correlation id, and pulling starts with that recorder.
 * onSensorPullingFinished is the finish callback that stops every component the start began. Both
 * calls go through the one SensorPullingManager, whose methods are synchronized.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.events.PostVisitRecorderBuilder;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;
import com.talvato.android.quinoa.lib.users.UserDataManager;
import com.talvato.android.quinoa.lib.visit.sensorpulling.SensorPullingManager;

/**
 * After a visit, pulls the configured sensors and records their events under the visit's ids, until the pulling
 * controller ends the session.
 */
public class PostVisitSensorsController implements JobSchedulerSensorPullingController.SensorPullingFinishCallback {
    private final SensorPullingManager sensorPullingManager;
    private final QuinoaContext quinoaContext;
    private final PostVisitRecorderBuilder postVisitRecorderBuilder;
    private final UserDataManager userDataManager;
    private final DataCollectionManager dataCollectionManager;

    public PostVisitSensorsController(SensorPullingManager sensorPullingManager, QuinoaContext quinoaContext,
                                      PostVisitRecorderBuilder postVisitRecorderBuilder,
                                      UserDataManager userDataManager, DataCollectionManager dataCollectionManager) {
        this.sensorPullingManager = sensorPullingManager;
        this.quinoaContext = quinoaContext;
        this.postVisitRecorderBuilder = postVisitRecorderBuilder;
        this.userDataManager = userDataManager;
        this.dataCollectionManager = dataCollectionManager;
    }

    public void startSensors(VisitEventData visit) {
        // The event id and parent correlation id attach every sensor event of this session to the
        // recorded visit. startPulling stops any running session first, so a departure during a
        // session replaces its recorder.
        sensorPullingManager.startPulling(quinoaContext, postVisitRecorderBuilder.build(
                new EventVisitDataPart(visit.getEventId(), visit.getParentCorrelationId())));
    }

    @Override
    public void onSensorPullingFinished() {
        // Finish callback of JobSchedulerSensorPullingController. It stops and drops every
        // component that startPulling started, so no more events reach this session's recorder.
        sensorPullingManager.stopPulling(quinoaContext);
    }
}
