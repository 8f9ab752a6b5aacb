/*
 * The IVisitLocationStrategy that VisitDetector is built with. Its constructor stores the work
 * scheduler, SdkManager, DeviceServices, the alarm puller and the foreground-service flag. All of
 * these are final, so one strategy keeps the same collaborators and choice for its lifetime.
 */
package com.talvato.android.quinoa.lib.visit;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.jobs.SenseWorkScheduler;

/**
 * Gets the device's locations for the visit detector through scheduled work, or through alarms.
 */
public class VisitLocationByWorkManager implements IVisitLocationStrategy {
    private final QuinoaContext quinoaContext;
    private final SenseWorkScheduler senseWorkScheduler;
    private final SdkManager sdkManager;
    private final DeviceServices deviceServices;
    private final VisitLocationByAlarmPuller alarmPuller;
    /**
     * Fixed at construction. A change to the foreground service config reaches this strategy only
     * when a new strategy is built.
     */
    private final boolean foregroundServiceEnabled;

    public VisitLocationByWorkManager(QuinoaContext quinoaContext, SenseWorkScheduler senseWorkScheduler,
                                      SdkManager sdkManager, DeviceServices deviceServices,
                                      VisitLocationByAlarmPuller alarmPuller, boolean foregroundServiceEnabled) {
        this.quinoaContext = quinoaContext;
        this.senseWorkScheduler = senseWorkScheduler;
        this.sdkManager = sdkManager;
        this.deviceServices = deviceServices;
        this.alarmPuller = alarmPuller;
        this.foregroundServiceEnabled = foregroundServiceEnabled;
    }
}
