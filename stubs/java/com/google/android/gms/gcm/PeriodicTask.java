package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Stand-in for Play services' GCM Network Manager PeriodicTask (play-services-gcm, which no registry here serves):
 * a task run every period (seconds), holding what its Builder sets. Only what the SDK calls is here.
 */
public class PeriodicTask {
    public final Class<?> service;
    public final String tag;
    public final boolean persisted;
    public final boolean requiresCharging;
    public final boolean updateCurrent;
    public final Bundle extras;
    public final int requiredNetwork;
    public final long period;

    private PeriodicTask(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.persisted = builder.persisted;
        this.requiresCharging = builder.requiresCharging;
        this.updateCurrent = builder.updateCurrent;
        this.extras = builder.extras;
        this.requiredNetwork = builder.requiredNetwork;
        this.period = builder.period;
    }

    public static class Builder {
        private Class<?> service;
        private String tag;
        private boolean persisted;
        private boolean requiresCharging;
        private boolean updateCurrent;
        private Bundle extras;
        private int requiredNetwork;
        private long period;

        public Builder setService(Class<?> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setPeriod(long periodSecs) {
            this.period = periodSecs;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public PeriodicTask build() {
            return new PeriodicTask(this);
        }
    }
}
