/*
 * Lists the two coupon scopes and makes them Parcelable by writing the constant's ordinal.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * What a coupon line takes off: an amount off one product, or off the whole receipt.
 */
@Keep
public enum CouponType implements Parcelable {
    PRODUCT, RECEIPT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<CouponType> CREATOR = new Creator<CouponType>() {
        @Override
        public CouponType createFromParcel(Parcel in) {
            // Maps the ordinal back, PRODUCT at 0 and RECEIPT at 1. Reordering the constants
            // therefore changes what parcels decode to, and an unknown index throws.
            return values()[in.readInt()];
        }

        @Override
        public CouponType[] newArray(int size) {
            return new CouponType[size];
        }
    };
}
