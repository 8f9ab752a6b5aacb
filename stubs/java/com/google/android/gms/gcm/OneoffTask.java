package com.google.android.gms.gcm;

/**
 * Stand-in for Play services' GCM Network Manager OneoffTask (play-services-gcm, which no registry here serves):
 * a task run once within an execution window (seconds from now), holding what its Builder sets. Only what the SDK calls is here.
 */
public class OneoffTask extends Task {
    public final long windowStart;
    public final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder);
        this.windowStart = builder.windowStart;
        this.windowEnd = builder.windowEnd;
    }

    public static class Builder extends Task.Builder<Builder> {
        private long windowStart;
        private long windowEnd;

        public Builder setExecutionWindow(long windowStartSecs, long windowEndSecs) {
            this.windowStart = windowStartSecs;
            this.windowEnd = windowEndSecs;
            return this;
        }

        public OneoffTask build() {
            // This builds without checks, whereas Play services throws IllegalArgumentException
            // when the window, service or tag is unset or invalid.
            return new OneoffTask(this);
        }
    }
}
