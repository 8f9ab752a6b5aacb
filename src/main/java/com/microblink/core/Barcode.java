/*
 * Immutable barcode value built from a Builder and passed between components as a Parcelable. The
 * parcel form is the text followed by the type's enum name. A missing type is written as Unknown,
 * and an empty or absent name is read back as Unknown. Equality and hashing both use text and type
 * only.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.internal.StringUtils;

import java.util.Objects;

/**
 * A barcode with its text and type.
 */
@Keep
public class Barcode implements Parcelable {

    private final String text;
    private final BarcodeType type;

    /**
     * Initialize a new barcode.
     *
     * @param builder Builder.
     */
    public Barcode(@NonNull Builder builder) {
        // The builder's values are copied at this point, so changing the builder afterwards does
        // not affect this barcode.
        this.text = builder.text;
        this.type = builder.type;
    }

    @Keep
    public static Builder newBuilder() { return new Builder(); }

    /**
     * Get barcode type.
     */
    public BarcodeType type() {
        return type;
    }

    /**
     * Get barcode text.
     */
    public String text() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return "Barcode{" +
            "text='" + text + '\'' +
            ", type=" + type +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(text);

        // For example, a barcode built with text FRE2184 and no type is written as FRE2184 then
        // Unknown. Reading it back gives type Unknown rather than null, so the copy does not equal
        // the original under equals.
        BarcodeType type = this.type;
        if (type != null) {
            dest.writeString(type.name());
        } else {
            dest.writeString(BarcodeType.Unknown.name());
        }
    }

    public static final Creator<Barcode> CREATOR = new Creator<Barcode>() {
        @Override
        public Barcode createFromParcel(Parcel in) {
            return new Barcode(in);
        }

        @Override
        public Barcode[] newArray(int size) {
            return new Barcode[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // Barcode even when the fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Barcode barcode = (Barcode) o;
        return Objects.equals(text, barcode.text) && type == barcode.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, type);
    }

    /**
     * Reads in the same order writeToParcel wrote: text first, then the type name.
     */
    public Barcode(Parcel parcel) {
        this.text = parcel.readString();

        String barcodeTypeName = parcel.readString();
        if (barcodeTypeName == null || StringUtils.isNullOrEmpty(barcodeTypeName)) {
            this.type = BarcodeType.Unknown;
        } else {
            // valueOf throws IllegalArgumentException for a name that is not a BarcodeType
            // constant.
            this.type = BarcodeType.valueOf(barcodeTypeName);
        }
    }

    /**
     * Barcode builder class.
     */
    @Keep
    public static class Builder {

        private String text;
        private BarcodeType type;

        public Builder() {}

        @NonNull
        public Barcode build() {
            return new Barcode(this);
        }

        /**
         * Barcode text. For example "FRE2184".
         *
         * @param text Text.
         */
        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Barcode type. For example BarcodeType.Code128.
         *
         * @param type barcode type
         */
        public Builder type(@NonNull BarcodeType type) {
            this.type = type;
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                "text='" + text + '\'' +
                ", type=" + type +
                '}';
        }
    }
}
