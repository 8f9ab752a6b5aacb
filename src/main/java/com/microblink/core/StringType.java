/*
 * Pairs a possibly null string with a float confidence, immutable after construction and passable
 * through an Android Parcel. Equality and hashing use both the text and the confidence, so the
 * same text read at a different confidence is a different value.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A text value read off a receipt with the confidence of the reading.
 */
@Keep
public final class StringType implements Parcelable {
    @Nullable
    private final String value;
    private final float confidence;

    public StringType(@Nullable final String value) {
        // Confidence defaults to 0 when none is given.
        this(value, 0);
    }

    public StringType(@Nullable final String value, final float confidence) {
        this.value = value;
        this.confidence = confidence;
    }

    @Nullable
    public String value() {
        return value;
    }

    public float confidence() {
        return confidence;
    }

    /**
     * True when there is a non-empty value.
     */
    public boolean has() {
        // Whitespace counts, so " " gives true, while null and "" give false.
        return value != null && !value.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two null values equal, and Float.compare treats NaN as equal to NaN
        // but 0.0 as different from -0.0.
        return o instanceof StringType && Objects.equals(value, ((StringType) o).value)
                && Float.compare(confidence, ((StringType) o).confidence) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, confidence);
    }

    @NonNull
    @Override
    public String toString() {
        return "StringType{value='" + value + "', confidence=" + confidence + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Written as the string, then the float; createFromParcel must read them in the same
        // order.
        dest.writeString(value);
        dest.writeFloat(confidence);
    }

    public static final Creator<StringType> CREATOR = new Creator<StringType>() {
        @Override
        public StringType createFromParcel(Parcel in) {
            return new StringType(in.readString(), in.readFloat());
        }

        @Override
        public StringType[] newArray(int size) {
            return new StringType[size];
        }
    };
}
