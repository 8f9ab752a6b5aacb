/*
 * Keeps the remote config as one JSON string in multi-process shared preferences, along with the
 * time it was last stored. init must run first; until then every read gives null or the caller's
 * default, and updateIfStale does nothing. The readers parse the stored string afresh on each
 * call, so they see the latest download without any cache.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.BuildConfig;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's remote config: {"sensors": {...}, "general": {"HEARTBEAT": {...}, "NOTIFICATION": {...}, ...}},
 * downloaded from the SDK's server at most every {@link BuildConfig#DEFAULT_CONFIG_UPDATE_INTERVAL_SECS} and kept on
 * the device. A value that the config does not hold is its caller's default.
 */
public enum ConfigProvider {
    INSTANCE;

    private static final Tracer TRACER = new Tracer(ConfigProvider.class.getSimpleName());
    private static final String STORE = "ConfigProvider";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_UPDATED = "config_updated";

    private QuinoaContext quinoaContext;

    public void init(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    private SharedPreferences getPreferences() {
        return quinoaContext == null ? null : quinoaContext.getMultiProcessSharedPreferences(STORE);
    }

    private JsonObject getConfig() {
        SharedPreferences preferences = getPreferences();
        String json = preferences == null ? null : preferences.getString(KEY_CONFIG, null);
        return json == null ? null : GlobalGson.INSTANCE.fromJson(json, JsonObject.class);
    }

    /**
     * Download the config when the kept one is missing or older than the update interval. Runs off the main thread.
     */
    public void updateIfStale(long nowMs) {
        SharedPreferences preferences = getPreferences();
        // Stale when nowMs is at least the interval past the last store; with no stored time the 0
        // default makes any real clock time stale, so the first call downloads. Example: with an
        // interval of 3,600,000 ms, stored at 1,000,000 and now 4,500,000, the gap of 3,500,000 is
        // under it and the call returns.
        if (preferences == null || nowMs - preferences.getLong(KEY_UPDATED, 0)
                < TimeConstants.MILLISECOND.fromSeconds(BuildConfig.DEFAULT_CONFIG_UPDATE_INTERVAL_SECS)) {
            return;
        }
        Request request = new Request.Builder().url(QuinoaSettingsManager.getInstance().getConfigEndpoint()).get().build();
        // execute blocks until the reply comes; try-with-resources closes the response on every
        // path.
        try (Response response = OkHttpSingleton.getInstance().getOkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            if (response.isSuccessful()) {
                // The result is dropped; parsing only makes a malformed or non-object body throw
                // into the catch below, so such a body is never stored.
                GlobalGson.INSTANCE.fromJson(body, JsonObject.class);
                // The time is stored only with a good body, so a failed download leaves the config
                // stale and the next call tries again.
                preferences.edit().putString(KEY_CONFIG, body).putLong(KEY_UPDATED, nowMs).apply();
                TRACER.trace("Config updated");
            } else {
                TRACER.traceWarning("Config download failed with status code " + response.code());
            }
        } catch (Exception e) {
            TRACER.traceWarning("Config download failed", e);
        }
    }

    public ConfigSettingsStatusResult getConfigSettingsStatusResult() {
        JsonObject config = getConfig();
        if (config == null || !config.has("sensors")) {
            return null;
        }
        return new ConfigSettingsStatusResult(
                GlobalGson.INSTANCE.fromJson(config.get("sensors"), SensorConfigSettings.class));
    }

    @SuppressWarnings("unchecked")
    public <T> T getGeneralConfigValue(GeneralConfigType type, String key, T defaultValue) {
        JsonObject config = getConfig();
        JsonElement general = config == null ? null : config.get("general");
        // Each level must be a JSON object; anything else, such as a string under general, counts
        // as missing.
        JsonElement section = general != null && general.isJsonObject() ? general.getAsJsonObject().get(type.name()) : null;
        JsonElement value = section != null && section.isJsonObject() ? section.getAsJsonObject().get(key) : null;
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        try {
            // The default's runtime type picks the conversion; a null default or any other type
            // gets the string form, so T should be String then. Example: default 30 and stored
            // "45" give 45, while stored "abc" throws and gives 30.
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(value.getAsBoolean());
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value.getAsInt());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value.getAsLong());
            }
            return (T) value.getAsString();
        } catch (RuntimeException e) {
            TRACER.traceWarning("Bad config value " + type + "." + key, e);
            return defaultValue;
        }
    }
}
