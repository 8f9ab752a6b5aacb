// Stand-in for com.instacart.library.truetime.TrueTime (truetime-android, which no registry here serves):
// keeps the settings it is given and answers now() from its last sync with a time server. The query to
// the time server is not made here; a sync kept in the shared-preferences cache is restored by
// initialize(), and until a sync is known isInitialized() is false.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.IOException;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static final String CACHE = "com.instacart.library.truetime.shared_preferences";

    private String ntpHost = "";
    private boolean loggingEnabled;
    private int connectionTimeoutMillis = 30000;
    private SharedPreferences cache;

    /** Server time and device uptime at the last sync; 0 until one is known. */
    private static long syncServerTime;
    private static long syncUptime;

    public static TrueTime build() {
        return INSTANCE;
    }

    public synchronized TrueTime withNtpHost(String ntpHost) {
        this.ntpHost = ntpHost;
        return this;
    }

    public synchronized TrueTime withLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
        return this;
    }

    public synchronized TrueTime withSharedPreferencesCache(Context context) {
        cache = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        return this;
    }

    public synchronized TrueTime withConnectionTimeout(int timeoutMillis) {
        connectionTimeoutMillis = timeoutMillis;
        return this;
    }

    /** Restores the cached sync of this boot; without one there is no server time to answer from. */
    public synchronized void initialize() throws IOException {
        if (cache != null && cache.getLong("boot_time", -1) == bootTime()) {
            setSync(cache.getLong("server_time", 0), cache.getLong("uptime", 0));
            return;
        }
        throw new IOException("No time from " + ntpHost + " within " + connectionTimeoutMillis + " ms");
    }

    private static synchronized void setSync(long serverTime, long uptime) {
        syncServerTime = serverTime;
        syncUptime = uptime;
    }

    private static long bootTime() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 60000;
    }

    public static synchronized boolean isInitialized() {
        return syncServerTime > 0;
    }

    /** The server time now: the last sync's server time plus the uptime passed since it. */
    public static synchronized Date now() {
        if (!isInitialized()) {
            throw new IllegalStateException("You need to call init() on TrueTime at least once.");
        }
        return new Date(syncServerTime + SystemClock.elapsedRealtime() - syncUptime);
    }
}
