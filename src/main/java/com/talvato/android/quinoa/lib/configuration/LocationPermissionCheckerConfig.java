/*
 * An immutable wrapper around one flag: settings is set once in the constructor and the nested
 * Settings holds the flag, so callers read it through getSettings and then isWhileInUseEnabled.
 */
package com.talvato.android.quinoa.lib.configuration;

public class LocationPermissionCheckerConfig {
    private final Settings settings;

    public LocationPermissionCheckerConfig(Settings settings) {
        this.settings = settings;
    }

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        private final boolean whileInUseEnabled;

        public Settings(boolean whileInUseEnabled) {
            this.whileInUseEnabled = whileInUseEnabled;
        }

        /**
         * @return Whether the SDK may run with the while-in-use (foreground) location permission alone.
         */
        public boolean isWhileInUseEnabled() {
            return whileInUseEnabled;
        }
    }
}
