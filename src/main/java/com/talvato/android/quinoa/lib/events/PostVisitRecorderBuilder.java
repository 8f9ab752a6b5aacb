/*
 * Each recorder from build is bound to one visit's ids and writes through the shared append, which
 * opens the file in append mode, writes and closes it on every event. Recorders built by one
 * builder share its lock, so their writes do not interleave.
 */
package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IControlSensorEventComponents;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.helpers.CsvWriter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

/**
 * Builds the recorders of post-visit sensor events, in the SDK's events folder: each event as a JSON line of
 * the post-visit events file, each high-frequency reading as a CSV row of its sensor's file.
 */
public class PostVisitRecorderBuilder {
    public static final String POST_VISIT_EVENTS_FILE = "post_visit_events.jsonl";
    private static final Tracer TRACER = new Tracer(PostVisitRecorderBuilder.class.getSimpleName());

    private final QuinoaContext quinoaContext;

    public PostVisitRecorderBuilder(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    public IRecordEventData build(final EventVisitDataPart visitDataPart) {
        return new IRecordEventData() {
            @Override
            public void onEventOccured(IControlSensorEventComponents component, IHaveEventData eventData) {
                // Only BaseEventData carries the type, start time and writeDetails used below;
                // other event data is dropped silently.
                if (!(eventData instanceof BaseEventData)) {
                    return;
                }
                BaseEventData event = (BaseEventData) eventData;
                // The JSON is built in memory first, so a writer failure returns before anything
                // reaches the file.
                StringWriter out = new StringWriter();
                try (JsonWriter writer = new JsonWriter(out)) {
                    writer.beginObject();
                    writer.name("type").value(event.getEventType().name());
                    writer.name("component").value(component.getName());
                    writer.name("time").value(event.getStartTime().getTime());
                    // Whatever this writes must be name/value pairs, since the object is open here
                    // and closed next.
                    event.writeDetails(writer, visitDataPart);
                    writer.endObject();
                } catch (IOException e) {
                    TRACER.traceError(e);
                    return;
                }
                append(POST_VISIT_EVENTS_FILE, out + "\n");
            }

            @Override
            public void onEventOccurred(IControlComponentSourceEventProducers component,
                                        BaseHighFrequencySensorEventData eventData) {
                StringWriter out = new StringWriter();
                // A StringWriter never throws, so CsvWriter's IllegalStateException path does not
                // arise here.
                CsvWriter writer = new CsvWriter(out);
                eventData.writeDetails(writer, visitDataPart);
                writer.endRow();
                // The file is named from the event type, lowercased with Locale.US so the device's
                // language cannot change it: ROTATION_VECTOR goes to rotation_vector.csv.
                append(eventData.getEventType().name().toLowerCase(Locale.US) + ".csv", out.toString());
            }
        };
    }

    private synchronized void append(String fileName, String text) {
        // The folder is made on each call; a failed open is traced and the event is lost, with no
        // retry.
        File directory = quinoaContext.getEventDirectory(EventItemTypes.EVENTS);
        directory.mkdirs();
        try (Writer writer = new FileWriter(new File(directory, fileName), true)) {
            writer.write(text);
        } catch (IOException e) {
            TRACER.traceWarning("Could not record " + fileName, e);
        }
    }
}
