package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the survey notification events on the device until they are uploaded.
 */
public class SurveyNotificationEventsManager {
    public static final String STORE = "SurveyNotificationEventsManager";
    private static final String KEY_EVENTS = "events";

    private final SharedPreferences preferences;
    private final TimeHelper timeHelper;

    public SurveyNotificationEventsManager(QuinoaContext quinoaContext, TimeHelper timeHelper) {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE);
        this.timeHelper = timeHelper;
    }

    public synchronized List<SurveyNotificationEvent> getNotificationEvents() {
        String json = preferences.getString(KEY_EVENTS, null);
        List<SurveyNotificationEvent> events = json == null ? null
                : GlobalGson.INSTANCE.fromJson(json, new TypeToken<List<SurveyNotificationEvent>>() {}.getType());
        return events == null ? new ArrayList<>() : events;
    }

    public synchronized void saveNotificationEvent(SurveyNotificationEvent event) {
        List<SurveyNotificationEvent> events = getNotificationEvents();
        events.add(event);
        preferences.edit().putString(KEY_EVENTS, GlobalGson.INSTANCE.toJson(events)).commit();
    }

    public void saveNotificationRemovedEvent(String notificationId) {
        saveNotificationEvent(new SurveyNotificationEvent(notificationId,
                SurveyNotificationEventType.ACTION_REMOVED.getActionId(), timeHelper.getCurrentTimeInMills(), null));
    }

    /**
     * Forget the first {@code count} events, once they are uploaded.
     */
    public synchronized void removeNotificationEvents(int count) {
        List<SurveyNotificationEvent> events = getNotificationEvents();
        List<SurveyNotificationEvent> rest = new ArrayList<>(events.subList(Math.min(count, events.size()), events.size()));
        preferences.edit().putString(KEY_EVENTS, GlobalGson.INSTANCE.toJson(rest)).commit();
    }
}
