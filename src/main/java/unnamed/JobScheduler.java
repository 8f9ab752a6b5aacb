/*
 * Reads both values from the system on each call; nothing is cached in the instance.
 */
package unnamed;

import java.util.TimeZone;

/**
 * The proximity SDK's clock for its jobs: the current time and the device's time zone.
 */
public class JobScheduler {
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
