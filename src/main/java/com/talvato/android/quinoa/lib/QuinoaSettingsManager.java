/*
 * Builds each endpoint by joining the origin with a fixed path, reading the origin again on every
 * call, so a property set after startup takes effect on the next request. Example: with origin O,
 * getConfigEndpoint returns O followed by /v1/config.
 */
package com.talvato.android.quinoa.lib;

/**
 * The SDK's server endpoints. Their origin is the system property {@code com.talvato.origin} (a run points it at
 * its server); unset, a placeholder origin that answers nothing is used.
 */
public final class QuinoaSettingsManager {
    public static final String ORIGIN_PROPERTY = "com.talvato.origin";
    private static final String DEFAULT_ORIGIN = "https://quinoa.invalid";
    /**
     * A single instance created eagerly; the class keeps no state of its own.
     */
    private static final QuinoaSettingsManager INSTANCE = new QuinoaSettingsManager();

    private QuinoaSettingsManager() {
    }

    public static QuinoaSettingsManager getInstance() {
        return INSTANCE;
    }

    private String getOrigin() {
        return System.getProperty(ORIGIN_PROPERTY, DEFAULT_ORIGIN);
    }

    public String getSurveyAvailabilityEndpoint() {
        return getOrigin() + "/v1/surveys/availability";
    }

    public String getConfigEndpoint() {
        return getOrigin() + "/v1/config";
    }

    public String getNotificationEventsEndpoint() {
        return getOrigin() + "/v1/surveys/notification-events";
    }
}
