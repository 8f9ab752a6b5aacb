/*
 * Records one activity recognition result as an ACTIVITY event at a single instant. It writes the
 * result as an "activities" JSON object that maps each probable activity's type number to its
 * confidence.
 */
package com.talvato.android.quinoa.lib.components.activity;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;

import java.io.IOException;
import java.util.Date;

/**
 * The activities that activity recognition detected, each with its confidence.
 */
public class ActivityEventData extends BaseEventData {
    private static final Tracer TRACER = new Tracer(ActivityEventData.class.getSimpleName());

    private final ActivityRecognitionResult result;

    public ActivityEventData(Date when, ActivityRecognitionResult result) {
        super(when, when, EventTypes.ACTIVITY);
        this.result = result;
    }

    public ActivityRecognitionResult getResult() {
        return result;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            writer.name("activities").beginObject();
            for (DetectedActivity activity : result.getProbableActivities()) {
                // Type numbers become JSON keys as text, so an activity of type 7 with confidence
                // 90 writes "7": 90.
                writer.name(String.valueOf(activity.getType())).value(activity.getConfidence());
            }
            writer.endObject();
        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    @Override
    public void writeDetails(JsonWriter writer, EventVisitDataPart eventVisitDataPart) {
        // This event's own fields go first, then the visit part writes into the same JSON object.
        writeDetails(writer);
        eventVisitDataPart.writeDetails(writer);
    }
}
