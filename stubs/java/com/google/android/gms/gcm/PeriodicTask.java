package com.google.android.gms.gcm;

/**
 * Stand-in for Play services' GCM Network Manager PeriodicTask (play-services-gcm, which no registry here serves):
 * a task run every period (seconds), holding what its Builder sets. Only what the SDK calls is here.
 */
public class PeriodicTask extends Task {
    public final long period;

    private PeriodicTask(Builder builder) {
        super(builder);
        this.period = builder.period;
    }

    public static class Builder extends Task.Builder<Builder> {
        private long period;

        public Builder setPeriod(long periodSecs) {
            this.period = periodSecs;
            return this;
        }

        public PeriodicTask build() {
            // This builds even with no period set, whereas Play services throws
            // IllegalArgumentException.
            return new PeriodicTask(this);
        }
    }
}
