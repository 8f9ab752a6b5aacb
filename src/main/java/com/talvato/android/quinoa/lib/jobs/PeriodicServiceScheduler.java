/*
 * Holds only the QuinoaContext given at construction, fixed for the object's life.
 */
package com.talvato.android.quinoa.lib.jobs;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * The scheduler a job service gets to put its periodic services on (BaseJobService.createPeriodicServiceScheduler);
 * nothing calls a member of it yet.
 */
public class PeriodicServiceScheduler {
    private final QuinoaContext quinoaContext;

    public PeriodicServiceScheduler(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}
