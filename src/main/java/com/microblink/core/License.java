/*
 * Holds one immutable set of license and device values. A Builder gathers them through chained
 * setters, and build() hands the builder to the constructor, which copies each value once into
 * public final fields. The same values are also exposed through same-named accessors. Values never
 * set keep the builder defaults: null for strings, 0 for ints, false for booleans, and -1 for
 * cpuPowerIndex. No value is checked, so a License may carry any mix of null and zero values.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Class for holding license activation info device information
 */
public final class License {

    /**
     * All fields are public and final, so they can be read directly or through the matching
     * accessors below, and never change after construction.
     */
    public final String name;
    public final String token;
    public final String type;

    public final String location;
    public final String idfv;
    public final String os;
    public final String sdkVersion;
    public final String deviceModel;
    public final String deviceName;

    public final String manufacturer;
    public final String androidRelease;
    /**
     * Numeric fields left unset in the builder arrive here as 0 and booleans as false, which
     * cannot be told apart from a real zero or false.
     */
    public final int apiLevel;
    public final boolean autofocusSupported;
    public final boolean cameraHasFlash;

    public final int screenWidth;
    public final int screenHeight;

    public final String processorABI;
    public final int numberOfCores;
    public final int maxCPUFrequency;
    /**
     * Unlike the other numeric fields, this defaults to -1 through the builder rather than 0.
     */
    public final float cpuPowerIndex;

    /**
     * Builder for license.
     */
    @Keep
    public static class Builder {

        /**
         * Mutable staging fields. Each setter overwrites one value and returns the builder, so
         * calls can be chained in any order, and a later call for the same field replaces the
         * earlier one.
         */
        private String name;
        private String token;
        private String type;
        private String location;
        private String idfv;
        private String os;
        private String sdkVersion;
        private String deviceModel;
        private String deviceName;
        private String manufacturer;
        private String androidRelease;
        private int apiLevel;
        private boolean autofocusSupported;
        private boolean cameraHasFlash;
        private int screenWidth;
        private int screenHeight;
        private String processorABI;
        private int numberOfCores;
        private int maxCPUFrequency;
        /**
         * The only non-zero default, so a License built without calling cpuPowerIndex reports -1.
         */
        private float cpuPowerIndex = -1f;

        public Builder name(String licenseName) {
            this.name = licenseName;
            return this;
        }

        public Builder token(String licenseToken) {
            this.token = licenseToken;
            return this;
        }

        public Builder type(String licenseType) {
            this.type = licenseType;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder idfv(String idfv) {
            this.idfv = idfv;
            return this;
        }

        public Builder os(String os) {
            this.os = os;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder deviceModel(String modelIdentifier) {
            this.deviceModel = modelIdentifier;
            return this;
        }

        public Builder deviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        public Builder manufacturer(String deviceManufacturer) {
            this.manufacturer = deviceManufacturer;
            return this;
        }

        public Builder androidRelease(String androidOSVersionIdentifier) {
            this.androidRelease = androidOSVersionIdentifier;
            return this;
        }

        public Builder apiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        public Builder autofocusSupported(boolean isAutofocusSupported) {
            this.autofocusSupported = isAutofocusSupported;
            return this;
        }

        public Builder cameraHasFlash(boolean cameraHasFlash) {
            this.cameraHasFlash = cameraHasFlash;
            return this;
        }

        public Builder screenWidth(int screenPixelWidth) {
            this.screenWidth = screenPixelWidth;
            return this;
        }

        public Builder screenHeight(int screenPixelHeight) {
            this.screenHeight = screenPixelHeight;
            return this;
        }

        public Builder processorABI(String androidCPUABI) {
            this.processorABI = androidCPUABI;
            return this;
        }

        public Builder numberOfCores(int numberOfCores) {
            this.numberOfCores = numberOfCores;
            return this;
        }

        public Builder maxCPUFrequency(int maxCPUFrequency) {
            this.maxCPUFrequency = maxCPUFrequency;
            return this;
        }

        public Builder cpuPowerIndex(float cpuPowerIndex) {
            this.cpuPowerIndex = cpuPowerIndex;
            return this;
        }

        /**
         * Creates a new License from the current values on each call, so one builder can produce
         * several licenses, and later setter calls leave licenses already built unchanged.
         */
        public License build() {
            return new License(this);
        }
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every final field must be assigned here, so a new field needs both a Builder member and a
     * line in this constructor. A null builder throws NullPointerException at the first read.
     */
    public License(Builder builder) {
        this.name = builder.name;
        this.token = builder.token;
        this.type = builder.type;
        this.location = builder.location;
        this.idfv = builder.idfv;
        this.os = builder.os;
        this.sdkVersion = builder.sdkVersion;
        this.deviceModel = builder.deviceModel;
        this.deviceName = builder.deviceName;
        this.manufacturer = builder.manufacturer;
        this.androidRelease = builder.androidRelease;
        this.apiLevel = builder.apiLevel;
        this.autofocusSupported = builder.autofocusSupported;
        this.cameraHasFlash = builder.cameraHasFlash;
        this.screenWidth = builder.screenWidth;
        this.screenHeight = builder.screenHeight;
        this.processorABI = builder.processorABI;
        this.numberOfCores = builder.numberOfCores;
        this.maxCPUFrequency = builder.maxCPUFrequency;
        this.cpuPowerIndex = builder.cpuPowerIndex;
    }

    /**
     * Accessors return the same values as the public fields and add no logic or defaults.
     */
    public String androidRelease() {
        return androidRelease;
    }

    public int apiLevel() {
        return apiLevel;
    }

    public boolean autofocusSupported() {
        return autofocusSupported;
    }

    public boolean cameraHasFlash() {
        return cameraHasFlash;
    }

    public float cpuPowerIndex() {
        return cpuPowerIndex;
    }

    public String deviceModel() {
        return deviceModel;
    }

    public String deviceName() {
        return deviceName;
    }

    public String idfv() {
        return idfv;
    }

    public String location() {
        return location;
    }

    public String manufacturer() {
        return manufacturer;
    }

    public int maxCPUFrequency() {
        return maxCPUFrequency;
    }

    public String name() {
        return name;
    }

    public int numberOfCores() {
        return numberOfCores;
    }

    public String os() {
        return os;
    }

    public String processorABI() {
        return processorABI;
    }

    public int screenHeight() {
        return screenHeight;
    }

    public int screenWidth() {
        return screenWidth;
    }

    public String sdkVersion() {
        return sdkVersion;
    }

    /**
     * Returned as stored; null when the builder never set a token.
     */
    public String token() {
        return token;
    }

    public String type() {
        return type;
    }
}
