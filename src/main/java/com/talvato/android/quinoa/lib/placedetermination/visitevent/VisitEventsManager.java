/*
 * Keeps every unsent visit as one JSON array in private shared preferences; saving rewrites the
 * whole array.
 */
package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded visits kept on the device until they are sent, oldest first.
 */
public class VisitEventsManager {
    public static final String STORE = "VisitEventsManager";
    private static final String KEY_VISITS = "visit_events";

    private final SharedPreferences preferences;

    public VisitEventsManager(Context context) {
        preferences = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two saves on this instance cannot both read the old list and lose one visit;
     * commit writes to disk before returning.
     */
    public synchronized void saveVisitEvent(VisitEventData visit) {
        List<VisitEventData> visits = getVisitEvents();
        visits.add(visit);
        preferences.edit().putString(KEY_VISITS, GlobalGson.INSTANCE.toJson(visits)).commit();
    }

    public List<VisitEventData> getVisitEvents() {
        String json = preferences.getString(KEY_VISITS, null);
        List<VisitEventData> visits = json == null ? null
                : GlobalGson.INSTANCE.fromJson(json, new TypeToken<List<VisitEventData>>() { }.getType());
        // A missing key, or stored JSON that Gson reads as null, gives a new empty list the caller
        // may add to.
        return visits == null ? new ArrayList<>() : visits;
    }
}
