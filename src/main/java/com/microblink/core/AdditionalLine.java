package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * This type represents an additional line for products that have some additional information such as
 * discounts, giveaways etc.
 */
@Keep
public final class AdditionalLine implements Parcelable {

    private StringType type; // required - type (description) for additional line
    private StringType text; // required - text (value) for additional line
    private int lineNumber; // required - number of line on the receipt where the information can be found

    /**
     * Initialize a new additional line for product.
     *
     * @param type        Type of additional line.
     * @param text        Text.
     * @param lineNumber  Line number.
     */
    public AdditionalLine(@NonNull StringType type, @NonNull StringType text, int lineNumber) {
        // Arguments are stored as given, without null checks.
        this.type = type;
        this.text = text;
        this.lineNumber = lineNumber;
    }

    /**
     * An additional line of product that was read from {@code parcel}.
     *
     * @param parcel {@link Parcel} from which to read additional line.
     */
    public AdditionalLine(@NonNull Parcel parcel) {
        // Fields are read in the order writeToParcel writes them: type, text, then lineNumber.
        // Changing one side requires the same change on the other.
        this.type = parcel.readParcelable(StringType.class.getClassLoader());
        this.text = parcel.readParcelable(StringType.class.getClassLoader());
        this.lineNumber = parcel.readInt();
    }

    /**
     * The number of line on the receipt where the information can be found.
     * @return the line number.
     */
    public int lineNumber() {
        return lineNumber;
    }

    public StringType text() {
        return text;
    }

    @NonNull
    @Override
    public String toString() {
        return "AdditionalLine{" +
                "type=" + type +
                ", text=" + text +
                ", lineNumber=" + lineNumber +
                '}';
    }

    public StringType type() {
        return type;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<AdditionalLine> CREATOR = new Creator<AdditionalLine>() {
        @Override
        public AdditionalLine createFromParcel(Parcel in) {
            return new AdditionalLine(in);
        }

        @Override
        public AdditionalLine[] newArray(int size) {
            return new AdditionalLine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor.
        dest.writeParcelable(type, flags);
        dest.writeParcelable(text, flags);
        dest.writeInt(lineNumber);
    }
}
