/*
 * Converts counts between milliseconds, seconds and minutes using each unit's size in
 * milliseconds.
 */
package com.talvato.android.quinoa.lib;

/**
 * Time units in milliseconds: numMs gives a count of this unit in milliseconds, fromSeconds converts seconds to
 * this unit and asSeconds converts an amount of this unit to seconds.
 */
public enum TimeConstants {
    MILLISECOND(1L),
    SECOND(1000L),
    MINUTE(60 * 1000L);

    private final long ms;

    TimeConstants(long ms) {
        this.ms = ms;
    }

    public long numMs() {
        return ms;
    }

    public long numMs(long count) {
        return ms * count;
    }

    /**
     * Integer division truncates: MINUTE.fromSeconds(90) is 90000 / 60000 = 1.
     */
    public long fromSeconds(long seconds) {
        return seconds * 1000L / ms;
    }

    /**
     * MINUTE.asSeconds(2) is 2 * 60000 / 1000 = 120, while MILLISECOND.asSeconds(1500) truncates
     * to 1.
     */
    public long asSeconds(long amount) {
        return amount * ms / 1000L;
    }
}
