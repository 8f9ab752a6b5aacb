package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The coupon is one of the types of discounts for a product or coupons for the entire receipt.
 */
@Keep
public final class Coupon implements Parcelable {

    private final FloatType amount; // optional
    private final CouponType couponType;
    private final StringType sku;
    private final StringType description; // optional
    /**
     * -1 marks a coupon with no related product; the four-argument constructor passes this value.
     */
    private int relatedProductIndex = -1;

    /**
     * Initialize a new coupon.
     *
     * @param couponType    Type of coupon.
     * @param amount        Amount for coupon.
     * @param sku           Sku number for coupon.
     * @param description   Description for coupon.
     */
    public Coupon(CouponType couponType, FloatType amount, StringType sku, StringType description) {
        this(couponType, amount, sku, description, -1);
    }

    /**
     * Initialize a new coupon.
     *
     * @param couponType            Type of coupon.
     * @param amount                Amount for coupon.
     * @param sku                   Sku number for coupon.
     * @param description           Description for coupon.
     * @param relatedProductIndex   Index of a product that is indicated from this coupon.
     */
    public Coupon(CouponType couponType, FloatType amount, StringType sku, StringType description, int relatedProductIndex) {
        // Values are stored as given, and any argument may be null.
        this.amount = amount;
        this.couponType = couponType;
        this.sku = sku;
        this.description = description;
        this.relatedProductIndex = relatedProductIndex;
    }

    /**
     * A coupon that was read from {@code parcel}.
     *
     * @param parcel {@link Parcel} from which to read coupon.
     */
    public Coupon(@NonNull Parcel parcel) {
        // The read order must match writeToParcel: type, amount, sku, description, then index.
        // This differs from the field declaration order.
        this.couponType = parcel.readParcelable(CouponType.class.getClassLoader());
        this.amount = parcel.readParcelable(FloatType.class.getClassLoader());
        this.sku = parcel.readParcelable(StringType.class.getClassLoader());
        this.description = parcel.readParcelable(StringType.class.getClassLoader());
        this.relatedProductIndex = parcel.readInt();
    }

    public FloatType amount() {
        return amount;
    }

    /**
     * @return the object containing description of the coupon.
     */
    public StringType description() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // obj is null?
        if (obj == null)
            return false;

        // If classes don't match
        if (Coupon.class != obj.getClass())
            return false;
        Coupon coupon = (Coupon) obj;
        // Equality uses only type and sku, so coupons that differ in amount, description or
        // related index compare equal.
        return ((couponType == coupon.couponType) &&
                (Objects.equals(sku, coupon.sku)));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, which keeps the equals/hashCode contract.
        return Objects.hash(couponType, sku);
    }

    /**
     * Index of a product that is indicated from this coupon.
     * @return the index of product.
     */
    public int relatedProductIndex() {
        return relatedProductIndex;
    }

    /**
     * The object containing the product SKU (Stock Keeping Unit).
     * @return the object containing object SKU.
     */
    public StringType sku() {
        return sku;
    }

    @NonNull
    @Override
    public String toString() {
        return "Coupon{" +
                "couponType=" + couponType +
                ", amount=" + amount +
                ", sku=" + sku +
                ", description=" + description +
                ", relatedProductIndex=" + relatedProductIndex +
                '}';
    }

    public CouponType type() {
        return couponType;
    }

    /**
     * Gets the coupon type if available, or null otherwise.
     * @return the coupon type as string value or null.
     */
    public String typeToString() {
        // Null when no type is set.
        return null != couponType ? couponType.toString() : null;
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads the type first.
        dest.writeParcelable(couponType, flags);
        dest.writeParcelable(amount, flags);
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(description, flags);
        dest.writeInt(relatedProductIndex);
    }
}
