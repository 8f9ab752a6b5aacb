/*
 * Rate-limits events per caller-supplied key prefix: canTrigger compares the stored last trigger
 * time with now, and setTriggered, called after the event fires, stores now so the next interval
 * starts from it.
 */
package com.talvato.android.quinoa.lib.jobs;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

public class EventTriggerByIntervalController {

    public static final String LAST_TRIGGER_TIME_SUFFIX = "_last_trigger_time";

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public EventTriggerByIntervalController(QuinoaContext quinoaContext, TimeHelper timeHelper) {
        this.preferences = quinoaContext.getDefaultSharedPreferences();
        this.timeHelper = timeHelper;
    }

    public boolean canTrigger(String preferenceKeyPrefix, long triggerInterval) {
        long previousSamplingTime = preferences.getLong(preferenceKeyPrefix + LAST_TRIGGER_TIME_SUFFIX, 0);
        long currentTime = timeHelper.getCurrentTimeInMills();

        long timeSinceLastEvent = currentTime - previousSamplingTime;

        // A stored 0, which is also the default when no key exists, allows triggering; otherwise,
        // for example, last 1000, now 6000 and interval 5000 give 5000 >= 5000, so true.
        return previousSamplingTime == 0 || timeSinceLastEvent >= triggerInterval;
    }

    public void setTriggered(String preferenceKeyPrefix) {
        long currentTime = timeHelper.getCurrentTimeInMills();
        preferences.edit().putLong(preferenceKeyPrefix + LAST_TRIGGER_TIME_SUFFIX, currentTime).apply();
    }
}
