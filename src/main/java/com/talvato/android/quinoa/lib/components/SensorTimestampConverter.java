package com.talvato.android.quinoa.lib.components;

import android.os.SystemClock;

/**
 * Responsible for converting timestamps in sensors data into
 * unix time so they can be compared with recorder timestamps
 */
public class SensorTimestampConverter {

	public static final long NANOS_IN_ONE_MS = 1000000;

	private static final long YEAR_2015_START = 1420099200000L;

	// Wall-clock time (unix ms) at which the device was booted
	public static final long BOOT_TIME_MS = System.currentTimeMillis() - SystemClock.elapsedRealtime();

	/**
	 * Converts a nanosecond sensor timestamp to unix milliseconds.
	 * Timestamps that fall before 2015 are treated as relative to boot.
	 */
	public long convertNanosTimestampToMillis(long sensorTimestampNano) {
		// Integer division truncates. For example, 5,000,999,999 ns becomes 5,000 ms, which is
		// below the threshold, so the result is BOOT_TIME_MS + 5,000.
		long sensorTimestampMs = sensorTimestampNano / NANOS_IN_ONE_MS;
		//If SensorTimestamp is in 70's it is relative to boot, so add the boot time
				if (sensorTimestampMs < YEAR_2015_START) {
			sensorTimestampMs = sensorTimestampMs + BOOT_TIME_MS;
		}
		return sensorTimestampMs;
	}

}
