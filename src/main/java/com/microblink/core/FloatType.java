/*
 * Pairs a float value with a confidence, fixed once built, and supplies value equality, hashing
 * and Parcel transport for both numbers.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A number read off a receipt with the confidence of the reading.
 */
@Keep
public final class FloatType implements Parcelable {
    private final float value;
    private final float confidence;

    public FloatType(final float value) {
        // Confidence defaults to 0.
        this(value, 0);
    }

    public FloatType(final float value, final float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    public float value() {
        return value;
    }

    public float confidence() {
        return confidence;
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN as equal to NaN and tells 0.0 from -0.0. This matches the
        // bit-based hashes that Objects.hash takes of the boxed floats, so equal objects hash
        // alike.
        return o instanceof FloatType && Float.compare(value, ((FloatType) o).value) == 0
                && Float.compare(confidence, ((FloatType) o).confidence) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, confidence);
    }

    @NonNull
    @Override
    public String toString() {
        return "FloatType{value=" + value + ", confidence=" + confidence + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeFloat(confidence);
    }

    public static final Creator<FloatType> CREATOR = new Creator<FloatType>() {
        @Override
        public FloatType createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readFloat gets the value and
            // the second the confidence, mirroring the order in writeToParcel.
            return new FloatType(in.readFloat(), in.readFloat());
        }

        @Override
        public FloatType[] newArray(int size) {
            return new FloatType[size];
        }
    };
}
