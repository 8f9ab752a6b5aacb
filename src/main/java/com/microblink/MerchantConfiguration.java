/*
 * Holds two switches that allow merchant lookup by phone number, one through Google and one
 * through Yelp. They are set once through Builder and read through the getters. Both default to
 * false, because Builder's fields start false and build() copies them unchanged. The Parcelable
 * part writes each switch as one byte, and CREATOR reads them back in the same order into a new
 * instance.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Which outside services a scan may ask for its merchant by phone number.
 */
public final class MerchantConfiguration implements Parcelable {
    /**
     * Immutable after construction: only the private constructor sets them, and it is called only
     * from build() and CREATOR.
     */
    private final boolean googlePhoneLookup;
    private final boolean yelpPhoneLookup;

    public static final class Builder {
        private boolean googlePhoneLookup;
        private boolean yelpPhoneLookup;

        public Builder googlePhoneLookup(boolean googlePhoneLookup) {
            this.googlePhoneLookup = googlePhoneLookup;
            return this;
        }

        public Builder yelpPhoneLookup(boolean yelpPhoneLookup) {
            this.yelpPhoneLookup = yelpPhoneLookup;
            return this;
        }

        @NonNull
        public MerchantConfiguration build() {
            return new MerchantConfiguration(googlePhoneLookup, yelpPhoneLookup);
        }
    }

    private MerchantConfiguration(boolean googlePhoneLookup, boolean yelpPhoneLookup) {
        this.googlePhoneLookup = googlePhoneLookup;
        this.yelpPhoneLookup = yelpPhoneLookup;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean googlePhoneLookup() {
        return googlePhoneLookup;
    }

    public boolean yelpPhoneLookup() {
        return yelpPhoneLookup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Google is written first and Yelp second, and true becomes byte 1 while false becomes
        // byte 0. createFromParcel depends on this order, because Java evaluates its two
        // readByte() arguments left to right, so swapping either side would swap the switches.
        dest.writeByte((byte) (googlePhoneLookup ? 1 : 0));
        dest.writeByte((byte) (yelpPhoneLookup ? 1 : 0));
    }

    public static final Creator<MerchantConfiguration> CREATOR = new Creator<MerchantConfiguration>() {
        @Override
        public MerchantConfiguration createFromParcel(Parcel in) {
            // Any nonzero byte reads back as true.
            return new MerchantConfiguration(in.readByte() != 0, in.readByte() != 0);
        }

        @Override
        public MerchantConfiguration[] newArray(int size) {
            return new MerchantConfiguration[size];
        }
    };
}
