/*
 * Tracks how many times the survey notification has been refreshed against a limit from remote
 * configuration. The running count lives in the default shared preferences under
 * CURRENT_REFRESHES_KEY, so it survives restarts. Callers reset it with restartRefreshCounter,
 * bump it with incrementCurrentRefreshes, and check exhaustedRefreshes before refreshing again.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

public class NotificationRefresherController {

    private static final Tracer TRACER = new Tracer(NotificationRefresherController.class.getSimpleName());
    private static final String TAG = "NotificationRefresherController";

    public static final String CURRENT_REFRESHES_KEY = "current_notification_refreshes";

    public static final int DEFAULT_REFRESH_INTERVAL_HOURS = -1;
    public static final int DEFAULT_MAX_REFRESHES = 0;

    private QuinoaContext quinoaContext;
    private ConfigProvider configProvider;

    public NotificationRefresherController(QuinoaContext quinoaContext, ConfigProvider configProvider) {
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
    }

    private int getCurrentRefreshes() {
        return quinoaContext.getDefaultSharedPreferences().getInt(CURRENT_REFRESHES_KEY, 0);
    }

    private int getMaxRefreshes() {
        // This falls back to 0 when the notification config has no maxRefreshes, which makes
        // exhaustedRefreshes true even when the count is 0.
        return configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION, "maxRefreshes", Integer.valueOf(0))
                .intValue();
    }

    private void setCurrentRefreshes(int currentRefreshes) {
        quinoaContext.getDefaultSharedPreferences().edit().putInt(CURRENT_REFRESHES_KEY, currentRefreshes).apply();
    }

    public void restartRefreshCounter() {
        TRACER.trace("Restarting counter.");
        setCurrentRefreshes(0);
    }

    public boolean exhaustedRefreshes() {
        // Example: with maxRefreshes 3, counts 0, 1 and 2 allow a refresh, and a count of 3 or
        // more reports exhaustion.
        return getCurrentRefreshes() >= getMaxRefreshes();
    }

    public void incrementCurrentRefreshes() {
        // There is no upper bound here. The count keeps rising past the limit until
        // restartRefreshCounter sets it back to 0.
        setCurrentRefreshes(getCurrentRefreshes() + 1);
    }

}
