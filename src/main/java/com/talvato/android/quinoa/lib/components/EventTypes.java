/*
 * Gives every logged event kind a fixed numeric code, read with getValue. The kinds cover service
 * and worker runs, the SDK lifecycle, geofences, sensors, visits and permission nudges.
 */
package com.talvato.android.quinoa.lib.components;

/**
 * The kinds of events that the SDK logs, with their numeric codes.
 */
public enum EventTypes {
    SERVICE_START(1),
    SERVICE_FINISH(2),
    SERVICE_SKIP(3),
    SERVICE_ERROR(4),
    SERVICE_DESTROY(5),
    SERVICE_RESULT(6),
    SERVICE_CREATE(7),
    SERVICE_PERFORMANCE(8),
    WORKER_START(10),
    WORKER_SCHEDULE(11),
    WORKER_CANCEL(12),
    RESTART_SDK(20),
    SDK_START(21),
    SDK_STOP(22),
    HEARTBEAT(23),
    GEOFENCE_RECEIVE_ERROR(30),
    GEOFENCE_TRIGGER_ENTER(31),
    GEOFENCE_TRIGGER_DWELL(32),
    GEOFENCE_TRIGGER_EXIT(33),
    GEOFENCE_VD_TRIGGER(34),
    LOCATION_PERMISSION_DENIED(40),
    GPS_STATUS_CHANGED(50),
    BATTERY_INFO(51),
    BATTERY_EVENT(52),
    PROXIMITY(53),
    ACCELEROMETER(54),
    GYROSCOPE(55),
    MAGNETIC_FIELD(56),
    GRAVITY(57),
    LINEAR_ACCELERATION(58),
    ORIENTATION(59),
    ROTATION_VECTOR(64),
    BAROMETER(65),
    LIGHT(66),
    ACTIVITY(67),
    VISIT(70),
    PERMISSION_NUDGE_SENT(60),
    PERMISSION_NUDGE_SENT_PROMPT(61),
    PERMISSION_NUDGE_CLICKED(62),
    PERMISSION_NUDGE_CANCELED(63);

    /**
     * Codes skip numbers and don't follow declaration order (VISIT at 70 comes before 60 to 63),
     * so ordinal() can't stand in for a code: SERVICE_START has ordinal 0 but code 1.
     */
    private final int value;

    EventTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
