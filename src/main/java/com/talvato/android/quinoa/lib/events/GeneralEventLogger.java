/*
 * Appends one compact JSON object per line to the events file, holding the type, numeric code,
 * epoch-millisecond time and a string map of details. The logNoLoc overloads funnel into one that
 * adds component and where to the details and calls log without location. init must run first;
 * before it, log returns false and getEventsFile would fail on the null context.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's event log: each event is a JSON line in the events file of the SDK's events folder.
 */
public enum GeneralEventLogger {
    INSTANCE;

    public static final String EVENTS_FILE = "events.jsonl";
    private static final Tracer TRACER = new Tracer(GeneralEventLogger.class.getSimpleName());

    private QuinoaContext quinoaContext;

    public void init(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    public File getEventsFile() {
        return new File(quinoaContext.getEventDirectory(EventItemTypes.EVENTS), EVENTS_FILE);
    }

    public boolean logNoLoc(EventTypes eventType, Class<?> component, String where, String message) {
        return logNoLoc(eventType, component.getSimpleName(), where, message);
    }

    public boolean logNoLoc(EventTypes eventType, Class<?> component, String where, Map<String, String> parameters) {
        return logNoLoc(eventType, component.getSimpleName(), where, parameters);
    }

    public boolean logNoLoc(EventTypes eventType, String component, String where, String message) {
        // String.valueOf turns a null message into the text "null" rather than failing.
        return logNoLoc(eventType, component, where, Collections.singletonMap("message", String.valueOf(message)));
    }

    public boolean logNoLoc(EventTypes eventType, String component, String where, Map<String, String> parameters) {
        // Copied so the caller's map, which may be immutable like the singleton map above, is
        // never changed; component and where replace any keys of the same name.
        Map<String, String> details = new HashMap<>(parameters);
        details.put("component", component);
        details.put("where", where);
        return log(new GenericEventData(new Date(), eventType, details), false);
    }

    /**
     * @param withLocation Whether the device's last location should be added (not kept by this log).
     */
    public synchronized boolean log(GenericEventData eventData, boolean withLocation) {
        if (quinoaContext == null) {
            return false;
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", eventData.getEventType().name());
        json.addProperty("code", eventData.getEventType().getValue());
        json.addProperty("time", eventData.getEventTime().getTime());
        json.add("details", GlobalGson.INSTANCE.toJsonTree(eventData.getDetails()));
        File file = getEventsFile();
        // The mkdirs result is ignored; if the folder cannot be made, opening the file throws and
        // log returns false.
        file.getParentFile().mkdirs();
        // Append mode; synchronized keeps whole lines from this instance from interleaving.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(json + "\n");
            return true;
        } catch (IOException e) {
            TRACER.traceWarning("Could not log event " + eventData.getEventType(), e);
            return false;
        }
    }
}
