/*
 * Persists visit detection settings and state in the multi-process shared preferences store named
 * visit_store, so every instance built from a QuinoaContext reads and writes the same values.
 * Tuning values are stored as longs and read back with a default supplied by the caller. The visit
 * state holds the current stage, a running visit id, a parent correlation id, the last arrival and
 * a location history. LocationWrapper objects go through the injected Gson as JSON strings, and
 * every write uses apply(), so no save method reports success to its caller.
 */
package com.talvato.android.quinoa.lib.visit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;

import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

public class VisitDetectorConfigurator {

    /**
     * These strings name the stored entries. Renaming one leaves values already saved under the
     * old key unread, and readers then fall back to their defaults.
     */
    public static final String CONFIG_ID_KEY = "config_id";
    public static final String MOVING_THRESHOLD_KEY = "moving_threshold";
    public static final String STOPPED_MOVING_THRESHOLD_KEY = "stopped_moving_threshold";
    public static final String INTERVAL_MOVING_KEY = "interval_moving";
    public static final String MAX_ACCURACY_STATIONARY_M_KEY = "max_accuracy_stationary_ms";
    public static final String MIN_LOC_UPDATE_INTERVAL_MS = "min_loc_update_interval_ms";
    public static final String INTERVAL_STATIONARY_KEY = "interval_stationary";
    public static final String MAX_ACCURACY_TRAVEL_M_KEY = "max_accuracy_travel_ms";
    public static final String MIN_DEPARTURE_RADIUS_FOR_BAD_ACCURACY_M_KEY =
        "min_departure_radius_for_bad_accuracy_m";

    public static final String LOC_REQUEST_EXPIRATION_MS_KEY = "loc_request_expiration_ms";
    public static final String LOC_REQUEST_INTERVAL_MS_KEY = "loc_request_interval_ms";
    public static final String NO_LOCATION_RESET_TIME_MS_KEY = "no_location_reset_time_ms";
    public static final String DEBUG_LOGGING_ENABLED_KEY = "debug_logging_enabled";

    public static final String VD_STAGE_KEY = "visit_detector_stage";
    public static final String VISIT_ID_KEY = "visit_id";
    public static final String LAST_ARRIVAL_KEY = "LAST_ARRIVAL";
    public static final String PARENT_CORRELATION_ID_KEY = "parent_correlation_id";
    public static final String LOCATION_HISTORY_KEY = "visit_location_history";
    public static final String LAST_VISIT_OBFUSCATED =
        "last_visit_obfuscated"; // stores whether personalized places obfuscation occurred with the last visit

    /**
     * Name of the preferences file that every instance opens, including both configurators created
     * in VisitDetectorBuilder.
     */
    public static final String VISIT_STORE = "visit_store";

    /**
     * The TypeToken keeps the generic element type, so Gson rebuilds an ArrayDeque whose elements
     * are LocationWrapper objects rather than generic maps.
     */
    public static final Type LOCATION_DEQUE_TYPE = new TypeToken<ArrayDeque<LocationWrapper>>() {
    }.getType();

    private SharedPreferences preferences;
    /**
     * Used only for LocationWrapper JSON; settings and ids are read from and written to the
     * preferences directly.
     */
    private Gson gson;

    public VisitDetectorConfigurator(QuinoaContext quinoaContext, Gson gson) {
        preferences = quinoaContext.getMultiProcessSharedPreferences(VISIT_STORE);
        this.gson = gson;
    }

    public void saveConfigId(long configId) {
        updateKey(CONFIG_ID_KEY, configId);
    }

    /**
     * -1 comes back when no config id has been saved.
     */
    public long getConfigId() {
        return preferences.getLong(CONFIG_ID_KEY, -1);
    }

    public void saveMovingThreshold(long movingThreshold) {
        updateKey(MOVING_THRESHOLD_KEY, movingThreshold);
    }

    /**
     * The argument is only a fallback: getMovingThreshold(300) returns 300 until
     * saveMovingThreshold is called, and the saved value after that. The other long getters below
     * work the same way.
     */
    public long getMovingThreshold(long movingThreshold) {
        return preferences.getLong(MOVING_THRESHOLD_KEY, movingThreshold);
    }

    public void saveStoppedMovingThreshold(long stoppedMovingThreshold) {
        updateKey(STOPPED_MOVING_THRESHOLD_KEY, stoppedMovingThreshold);
    }

    public long getStoppedMovingThreshold(long stoppedMovingThreshold) {
        return preferences.getLong(STOPPED_MOVING_THRESHOLD_KEY, stoppedMovingThreshold);
    }

    public void saveIntervalMoving(long intervalMoving) {
        updateKey(INTERVAL_MOVING_KEY, intervalMoving);
    }

    public long getIntervalMoving(long intervalMoving) {
        return preferences.getLong(INTERVAL_MOVING_KEY, intervalMoving);
    }

    public void saveMaxAccuracyStationaryM(long maxAccuracyStationaryM) {
        updateKey(MAX_ACCURACY_STATIONARY_M_KEY, maxAccuracyStationaryM);
    }

    public long getMaxAccuracyStationaryM(long maxAccuracyStationaryM) {
        return preferences.getLong(MAX_ACCURACY_STATIONARY_M_KEY, maxAccuracyStationaryM);
    }

    public void saveIntervalStationary(long intervalStationary) {
        updateKey(INTERVAL_STATIONARY_KEY, intervalStationary);
    }

    public long getIntervalStationary(long intervalStationary) {
        return preferences.getLong(INTERVAL_STATIONARY_KEY, intervalStationary);
    }

    public void saveMaxAccuracyTravelM(long maxAccuracyTravelM) {
        updateKey(MAX_ACCURACY_TRAVEL_M_KEY, maxAccuracyTravelM);
    }

    public long getMaxAccuracyTravelM(long maxAccuracyTravelM) {
        return preferences.getLong(MAX_ACCURACY_TRAVEL_M_KEY, maxAccuracyTravelM);
    }

    public void saveLocRequestExpirationMs(long locRequestExpirationMs) {
        updateKey(LOC_REQUEST_EXPIRATION_MS_KEY, locRequestExpirationMs);
    }

    public long getLocRequestExpirationMs(long locRequestExpirationMs) {
        return preferences.getLong(LOC_REQUEST_EXPIRATION_MS_KEY, locRequestExpirationMs);
    }

    public void saveLocRequestIntervalMs(long locRequestIntervalMs) {
        updateKey(LOC_REQUEST_INTERVAL_MS_KEY, locRequestIntervalMs);
    }

    public long getLocRequestIntervalMs(long locRequestIntervalMs) {
        return preferences.getLong(LOC_REQUEST_INTERVAL_MS_KEY, locRequestIntervalMs);
    }

    public void saveNoLocationResetTimeMs(long noLocationResetTimeMs) {
        updateKey(NO_LOCATION_RESET_TIME_MS_KEY, noLocationResetTimeMs);
    }

    public long getNoLocationResetTimeMs(long noLocationResetTimeMs) {
        return preferences.getLong(NO_LOCATION_RESET_TIME_MS_KEY, noLocationResetTimeMs);
    }

    public void saveMinLocUpdateIntervalMs(long minLocUpdateIntervalMs) {
        updateKey(MIN_LOC_UPDATE_INTERVAL_MS, minLocUpdateIntervalMs);
    }

    /**
     * The argument is the value returned while MIN_LOC_UPDATE_INTERVAL_MS is unset.
     */
    public long getMinLocUpdateIntervalMs(long noLocationResetTimeMs) {
        return preferences.getLong(MIN_LOC_UPDATE_INTERVAL_MS, noLocationResetTimeMs);
    }

    public void saveMinDepartureRadiusForBadAccuracyM(long minDepartureRadiusForBadAccuracyM) {
        updateKey(MIN_DEPARTURE_RADIUS_FOR_BAD_ACCURACY_M_KEY, minDepartureRadiusForBadAccuracyM);
    }

    /**
     * The argument is the value returned while no minimum departure radius is stored.
     */
    public long getMinDepartureRadiusForBadAccuracyM(long noLocationResetTimeM) {
        return preferences.getLong(MIN_DEPARTURE_RADIUS_FOR_BAD_ACCURACY_M_KEY, noLocationResetTimeM);
    }

    /**
     * Uses putBoolean directly, since the updateKey overloads cover only long and String.
     */
    public void saveDebugLoggingEnabled(boolean debugLoggingEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DEBUG_LOGGING_ENABLED_KEY, debugLoggingEnabled);
        editor.apply();
    }

    public boolean isDebugLoggingEnabled() {
        return preferences.getBoolean(DEBUG_LOGGING_ENABLED_KEY, false);
    }

    public void saveLastVisitObfuscated(boolean isObfuscated) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(LAST_VISIT_OBFUSCATED, isObfuscated);
        editor.apply();
    }

    public boolean isLastVisitObfuscated() {
        return preferences.getBoolean(LAST_VISIT_OBFUSCATED, false);
    }

    public void updateStage(String stage) {
        updateKey(VD_STAGE_KEY, stage);
    }

    /**
     * Falls back to stationary when no stage has been written.
     */
    public String getCurrentStage() {
        return preferences.getString(VD_STAGE_KEY, "stationary");
    }

    /**
     * Each call uses up an id: it reads the counter, which is stored as a String with a default of
     * 0, adds one, saves the result and returns it. On a fresh store the first call returns 1 and
     * the second returns 2. A stored value that isn't numeric makes Long.valueOf throw
     * NumberFormatException.
     */
    public long getVisitId() {
        long id = Long.valueOf(preferences.getString(VISIT_ID_KEY, String.valueOf(0)));
        id++;
        updateKey(VISIT_ID_KEY, Long.toString(id));
        return id;
    }

    /**
     * Replaces any saved id with a fresh random UUID and returns it.
     */
    public String generateAndSaveParentCorrelationId() {
        String newId = UUID.randomUUID().toString();
        updateKey(PARENT_CORRELATION_ID_KEY, newId);
        return newId;
    }

    /**
     * When nothing is saved, a new random UUID is returned but not stored, so repeated calls made
     * before generateAndSaveParentCorrelationId each return a different id.
     */
    public String loadParentCorrelationId() {
        return preferences.getString(PARENT_CORRELATION_ID_KEY, UUID.randomUUID().toString());
    }

    /**
     * Each overload writes a single key: the long one serves the settings, and the String one
     * serves the stage, the ids and the JSON.
     */
    private void updateKey(String key, long timestamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, timestamp);
        editor.apply();
    }

    private void updateKey(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Checks only that the key exists; clearLastArrival removes the key, so this returns false
     * afterwards.
     */
    public boolean hasLastArrival() {
        return preferences.contains(LAST_ARRIVAL_KEY);
    }

    public void saveLastArrival(LocationWrapper lastArrival) {
        updateKey(LAST_ARRIVAL_KEY, gson.toJson(lastArrival));
    }

    /**
     * Returns null when no arrival is stored or the stored string is empty; otherwise Gson parses
     * the saved JSON.
     */
    public LocationWrapper getLastArrival() {
        String lastArrivalWrapperJson = preferences.getString(LAST_ARRIVAL_KEY, "");
        LocationWrapper locationWrapper = null;
        if (!TextUtils.isEmpty(lastArrivalWrapperJson)) {
            locationWrapper = gson.fromJson(lastArrivalWrapperJson, LocationWrapper.class);
        }

        return locationWrapper;
    }

    public void clearLastArrival() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(LAST_ARRIVAL_KEY);
        editor.apply();
    }

    /**
     * Writes an empty string rather than removing the key; getLocationHistory treats empty as no
     * history.
     */
    public void clearLocationHistory() {
        updateKey(LOCATION_HISTORY_KEY, "");
    }

    public void saveLocationHistory(Deque<LocationWrapper> locationDeque) {
        updateKey(LOCATION_HISTORY_KEY, gson.toJson(locationDeque));
    }

    /**
     * For a missing or cleared history, a new empty ArrayDeque with initial capacity 2 is
     * returned. Otherwise the saved JSON is parsed with LOCATION_DEQUE_TYPE.
     */
    public Deque<LocationWrapper> getLocationHistory() {
        Deque<LocationWrapper> locationDeque;
        String dequeJson = preferences.getString(LOCATION_HISTORY_KEY, "");
        if (!TextUtils.isEmpty(dequeJson)) {
            locationDeque = gson.fromJson(dequeJson, LOCATION_DEQUE_TYPE);
        } else {
            locationDeque = new ArrayDeque<>(2);
        }
        return locationDeque;
    }
}
