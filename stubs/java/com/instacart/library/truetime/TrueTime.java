// Stand-in for com.instacart.library.truetime.TrueTime (truetime-android, which no registry here serves):
// keeps the settings it is given and answers now() from its last sync with a time server. initialize()
// restores a sync of this boot from the shared-preferences cache, or asks a time server by SNTP and caches
// the answer. The server asked is the one that the system property com.instacart.truetime.server names
// (host:port, such as 127.0.0.1:1123), in place of the host the code names; unset, none is asked, and
// until a sync is known isInitialized() is false.
package com.instacart.library.truetime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

public class TrueTime {
    private static final TrueTime INSTANCE = new TrueTime();
    private static final String CACHE = "com.instacart.library.truetime.shared_preferences";
    public static final String SERVER_PROPERTY = "com.instacart.truetime.server";
    /** Seconds from 1900, where NTP counts from, to 1970. */
    private static final long NTP_EPOCH_OFFSET = 2208988800L;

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

    /** Restores the cached sync of this boot, or else syncs with the time server and caches it. */
    public synchronized void initialize() throws IOException {
        // Unlike truetime-android, which returns at once when a sync is already known, this asks
        // the server again whenever the cache holds no sync of this boot, even if a sync is held
        // in memory.
        if (cache != null && cache.getLong("boot_time", -1) == bootTime()) {
            setSync(cache.getLong("server_time", 0), cache.getLong("uptime", 0));
            return;
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null) {
            throw new IOException("No time server set in " + SERVER_PROPERTY + " to ask in place of " + ntpHost);
        }
        long serverTime = requestTime(server);
        long uptime = SystemClock.elapsedRealtime();
        setSync(serverTime, uptime);
        if (cache != null) {
            cache.edit().putLong("boot_time", bootTime()).putLong("server_time", serverTime).putLong("uptime", uptime).apply();
        }
    }

    /** One SNTP exchange: the server's time when its answer arrived, corrected by half the round trip. */
    private long requestTime(String server) throws IOException {
        int colon = server.lastIndexOf(':');
        InetAddress address = InetAddress.getByName(colon < 0 ? server : server.substring(0, colon));
        int port = colon < 0 ? 123 : Integer.parseInt(server.substring(colon + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(connectionTimeoutMillis);
            byte[] packet = new byte[48];
            packet[0] = 0x1B; // no leap warning, version 3, client mode
            long requestTime = System.currentTimeMillis();
            writeTimestamp(packet, 40, requestTime);
            socket.send(new DatagramPacket(packet, packet.length, address, port));
            DatagramPacket answer = new DatagramPacket(new byte[48], 48);
            socket.receive(answer);
            long responseTime = System.currentTimeMillis();
            byte[] reply = answer.getData();
            // Only the length, mode 4, a nonzero stratum and the echoed request time are checked,
            // whereas truetime-android also rejects a leap indicator of 3 and an answer whose root
            // delay, root dispersion or response delay exceeds its configured maximum.
            if (answer.getLength() < 48 || (reply[0] & 0x7) != 4 || reply[1] == 0 || readTimestamp(reply, 24) != requestTime) {
                throw new IOException("No valid answer from " + server);
            }
            long offset = ((readTimestamp(reply, 32) - requestTime) + (readTimestamp(reply, 40) - responseTime)) / 2;
            if (loggingEnabled) {
                Log.d("TrueTime", "Server " + server + " is " + offset + " ms off the device's clock");
            }
            return responseTime + offset;
        }
    }

    private static void writeTimestamp(byte[] buffer, int at, long millis) {
        long seconds = millis / 1000 + NTP_EPOCH_OFFSET;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[at + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    private static long readTimestamp(byte[] buffer, int at) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[at + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[at + 4 + i] & 0xFF);
        }
        return (seconds - NTP_EPOCH_OFFSET) * 1000 + Math.round(fraction * 1000.0 / 0x100000000L);
    }

    private static synchronized void setSync(long serverTime, long uptime) {
        syncServerTime = serverTime;
        syncUptime = uptime;
    }

    private static long bootTime() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 60000;
    }

    /** Forgets the sync, in memory and in the cache. */
    public static synchronized void clearCachedInfo() {
        setSync(0, 0);
        if (INSTANCE.cache != null) {
            INSTANCE.cache.edit().clear().apply();
        }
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
