/*
 * Round-trips a VisitEventData through an Intent extra as a JSON string, using the shared
 * GlobalGson instance. marshal targets TravelAndArrivalForegroundService. unmarshal is called from
 * that service's startCommand and parses the same extra back. Both sides rely on EXTRA_VISIT and
 * the same Gson setup.
 */
package com.talvato.android.quinoa.lib.visit;

import android.content.Intent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.placedetermination.visitevent.VisitEventData;

/**
 * Puts a visit into the intent that starts the travel-and-arrival service, and takes it out again.
 */
public class VisitIntentMarshaller {
    public static final String EXTRA_VISIT = "com.talvato.android.quinoa.lib.extra.VISIT";

    private final QuinoaContext quinoaContext;

    public VisitIntentMarshaller(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    public Intent marshal(VisitEventData visit) {
        return quinoaContext.createIntent(TravelAndArrivalForegroundService.class)
                .putExtra(EXTRA_VISIT, GlobalGson.INSTANCE.toJson(visit));
    }

    /**
     * @return The intent's visit, or null when it holds none.
     */
    public VisitEventData unmarshal(Intent intent) {
        // A null intent and a missing extra both leave json null, so null is returned without any
        // parsing.
        String json = intent == null ? null : intent.getStringExtra(EXTRA_VISIT);
        return json == null ? null : GlobalGson.INSTANCE.fromJson(json, VisitEventData.class);
    }
}
