/*
 * An immutable pair of ids, written both as JSON fields and, through the getters, as CSV fields.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.IOException;

/**
 * The part of a recorded event that ties it to a visit: its own correlation id and the visit's (parent) one.
 */
public class EventVisitDataPart {
    private static final Tracer TRACER = new Tracer(EventVisitDataPart.class.getSimpleName());

    private final String correlationId;
    private final String parentCorrelationId;

    public EventVisitDataPart(String correlationId, String parentCorrelationId) {
        this.correlationId = correlationId;
        this.parentCorrelationId = parentCorrelationId;
    }

    /**
     * Writes two name/value pairs only, so it must be called inside an object the caller has
     * begun. An IOException is traced, not thrown, and may leave the object half written. A null
     * id is written as JSON null.
     */
    public void writeDetails(JsonWriter writer) {
        try {
            writer.name("correlation_id").value(correlationId);
            writer.name("parent_correlation_id").value(parentCorrelationId);
        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getParentCorrelationId() {
        return parentCorrelationId;
    }
}
