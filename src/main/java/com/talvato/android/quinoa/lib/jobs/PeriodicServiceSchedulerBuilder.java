/*
 * A static factory only: each build call makes a new scheduler around the given context, with no
 * caching.
 */
package com.talvato.android.quinoa.lib.jobs;

import com.talvato.android.quinoa.lib.QuinoaContext;

public final class PeriodicServiceSchedulerBuilder {
    private PeriodicServiceSchedulerBuilder() {
    }

    public static PeriodicServiceScheduler build(QuinoaContext quinoaContext) {
        return new PeriodicServiceScheduler(quinoaContext);
    }
}
