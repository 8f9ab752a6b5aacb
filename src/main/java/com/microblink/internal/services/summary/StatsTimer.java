/*
 * A timer that is started and then stopped, and whose duration is given in milliseconds.
 */
package com.microblink.internal.services.summary;

/**
 * Something timed: started, stopped, and how long it took in milliseconds.
 */
public interface StatsTimer {
    void start();

    void stop();

    long duration();
}
