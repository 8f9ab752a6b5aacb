/*
 * Persists the app-supplied notification preferences as one JSON string in a multi-process shared
 * preferences store, so other processes using the same store read the same value. Reading returns
 * the INVALID_NOTIFICATION_PREFS sentinel when nothing has been saved, and callers compare against
 * it to fall back to defaults.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.surveys.external.NotificationPrefs;

public class NotificationPrefsManager {

    public static final String PREFS_KEY = "notification_prefs";
    public static final String PREFS_STORE = "NotificationPrefsManager";

    private SharedPreferences preferences;

    public NotificationPrefsManager(QuinoaContext quinoaContext) {
        preferences = quinoaContext.getMultiProcessSharedPreferences(PREFS_STORE);
    }

    public NotificationPrefs getNotificationPrefs() {
        String serializedPrefs = preferences.getString(PREFS_KEY, null);
        // A missing key means the preferences were never saved, and the sentinel is returned
        // instead of null.
        if (serializedPrefs == null) {
            return NotificationPrefs.INVALID_NOTIFICATION_PREFS;
        } else {
            return GlobalGson.INSTANCE.fromJson(serializedPrefs, NotificationPrefs.class);
        }
    }

    public void saveNotificationPrefs(NotificationPrefs prefs) {
        String serializedPrefs = GlobalGson.INSTANCE.toJson(prefs);
        // apply updates the in-memory value at once, but the disk write may finish later.
        preferences.edit().putString(PREFS_KEY, serializedPrefs).apply();
    }
}
