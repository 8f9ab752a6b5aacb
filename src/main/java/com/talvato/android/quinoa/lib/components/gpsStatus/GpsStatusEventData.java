/*
 * Records one GPS status change as a GPS_STATUS_CHANGED event at a single instant. It keeps the
 * change's type code and a snapshot of the satellite counts, and writes them as four JSON fields.
 */
package com.talvato.android.quinoa.lib.components.gpsStatus;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.io.IOException;
import java.util.Date;

/**
 * One GPS status change: the kind of change and the satellites then.
 */
public class GpsStatusEventData extends BaseEventData {
    private static final Tracer TRACER = new Tracer(GpsStatusEventData.class.getSimpleName());

    private final GpsStatusWrapper gpsStatus;
    private final int gpsEventType;

    /**
     * The type code is stored as given, not decoded, and start and end are both the given instant.
     */
    public GpsStatusEventData(Date when, GpsStatusWrapper gpsStatus, int gpsEventType) {
        super(when, when, EventTypes.GPS_STATUS_CHANGED);
        this.gpsStatus = gpsStatus;
        this.gpsEventType = gpsEventType;
    }

    public GpsStatusWrapper getGpsStatus() {
        return gpsStatus;
    }

    public int getGpsEventType() {
        return gpsEventType;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            // The counts come from the wrapper's snapshot, so a status that was null when wrapped
            // writes 0 for all three.
            writer.name("gps_event_type").value(gpsEventType)
                    .name("satellites_in_view").value(gpsStatus.getSatellitesInView())
                    .name("satellites_in_fix").value(gpsStatus.getSatellitesInFix())
                    .name("time_to_first_fix").value(gpsStatus.getTimeToFirstFix());
        } catch (IOException e) {
            // An IOException is logged, not rethrown.
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart eventVisitDataPart) {
        // This event's own fields go first, then the visit part, in the same object.
        writeDetails(writer);
        eventVisitDataPart.writeDetails(writer);
    }
}
