/*
 * Holds the context, the AlarmManagerCompat for alarms and a TimeHelper, all set once by the
 * constructor. VisitLocationByWorkManager receives it as its alarm puller, and because the fields
 * are final an instance keeps the same collaborators for its lifetime.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.jobs.AlarmManagerCompat;

/**
 * Pulls the device's location for the visit detector at alarm times.
 */
public class VisitLocationByAlarmPuller {
    private final QuinoaContext quinoaContext;
    private final AlarmManagerCompat alarmManagerCompat;
    private final TimeHelper timeHelper;

    public VisitLocationByAlarmPuller(QuinoaContext quinoaContext, AlarmManagerCompat alarmManagerCompat, TimeHelper timeHelper) {
        this.quinoaContext = quinoaContext;
        this.alarmManagerCompat = alarmManagerCompat;
        this.timeHelper = timeHelper;
    }
}
