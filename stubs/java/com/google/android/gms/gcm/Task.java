package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Stand-in for Play services' GCM Network Manager Task (play-services-gcm, which no registry here serves):
 * what OneoffTask and PeriodicTask share, holding what their Builders set. Only what the SDK calls is here.
 */
public abstract class Task {
    /**
     * These are public fields where Play services' Task has getters, and setService takes any
     * class, not only a GcmTaskService.
     */
    public final Class<?> service;
    public final String tag;
    public final boolean persisted;
    public final boolean requiresCharging;
    public final boolean updateCurrent;
    public final Bundle extras;
    public final int requiredNetwork;

    protected Task(Builder<?> builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.persisted = builder.persisted;
        this.requiresCharging = builder.requiresCharging;
        this.updateCurrent = builder.updateCurrent;
        this.extras = builder.extras;
        this.requiredNetwork = builder.requiredNetwork;
    }

    /** Its setters return the task's own Builder, so a chain keeps that Builder's setters. */
    public abstract static class Builder<B extends Builder<B>> {
        private Class<?> service;
        private String tag;
        private boolean persisted;
        private boolean requiresCharging;
        private boolean updateCurrent;
        private Bundle extras;
        private int requiredNetwork;

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public B setService(Class<?> service) {
            this.service = service;
            return self();
        }

        /**
         * Any tag is taken, whereas Play services rejects a tag longer than 100 characters when
         * building.
         */
        public B setTag(String tag) {
            this.tag = tag;
            return self();
        }

        public B setPersisted(boolean persisted) {
            this.persisted = persisted;
            return self();
        }

        public B setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return self();
        }

        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return self();
        }

        public B setExtras(Bundle extras) {
            this.extras = extras;
            return self();
        }

        public B setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return self();
        }
    }
}
