/*
 * Millisecond stopwatch built on System.currentTimeMillis; call start() and then end().
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Times one interval: from start to end, in milliseconds; 0 until both are marked.
 */
public final class StatsResults {
    private long start;
    private long end;

    @NonNull
    public static StatsResults create() {
        return new StatsResults();
    }

    public void start() {
        start = System.currentTimeMillis();
    }

    public void end() {
        end = System.currentTimeMillis();
    }

    public long duration() {
        // Example: a start at 1000 and an end at 1250 give 250. An end earlier than the start, as
        // when end() is called before start(), gives 0.
        return start > 0 && end >= start ? end - start : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "StatsResults{duration=" + duration() + '}';
    }
}
