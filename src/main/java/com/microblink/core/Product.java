/*
 * Models one product line of a receipt that is filled through a builder. Builder creates a Product
 * with the private constructor and writes its fields directly, and builder() copies an existing
 * product's fields into a fresh Builder for edits. Parcel transport writes every field in a fixed
 * order that read replays. builder(), writeToParcel and read each list every field, so a new field
 * has to be added to the field list, the Builder, builder(), writeToParcel and read in matching
 * positions.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * A product line of a receipt: what was read off it and what product intelligence adds.
 */
@Keep
public final class Product implements Parcelable {
    /**
     * Ints, booleans, floats and doubles read as 0 or false when the builder never sets them, and
     * object fields read as null.
     */
    private int line;
    private boolean sensitive;
    private StringType productNumber;
    private StringType description;
    private FloatType quantity;
    private FloatType unitPrice;
    private StringType unitOfMeasure;
    private FloatType totalPrice;
    /**
     * fullPrice is a bare float without a confidence, unlike totalPrice and unitPrice.
     */
    private float fullPrice;
    private String productName;
    private String brand;
    private String category;
    private String size;
    private String rewardsGroup;
    private String competitorRewardsGroup;
    private String upc;
    private String imageUrl;
    private List<AdditionalLine> additionalLines;
    private FloatType priceAfterCoupons;
    private String shippingStatus;
    private boolean voided;
    private double probability;
    /**
     * possibleProducts and subProducts hold whole Product objects, so parcelling recurses into
     * each element.
     */
    private List<Product> possibleProducts;
    private List<Product> subProducts;
    private String fuelType;
    private StringType descriptionPrefix;
    private StringType descriptionPostfix;
    private StringType pricePostFix;
    private StringType skuPrefix;
    private StringType skuPostfix;
    private String blinkReceiptBrand;
    private String blinkReceiptCategory;
    /**
     * extendedFields and attributes hold string maps. After a Parcel round trip they come back as
     * a HashMap and as an ArrayList of HashMaps.
     */
    private Map<String, String> extendedFields;
    private List<Map<String, String>> attributes;
    private String sector;
    private String department;
    private String majorCategory;
    private String subCategory;
    private String itemType;

    /**
     * Private, so instances come only from Builder and CREATOR, both inside this class.
     */
    private Product() {
    }

    @NonNull
    public static Builder newBuilder() {
        // Every call yields a Builder holding a fresh, empty Product.
        return new Builder();
    }

    /**
     * A builder holding this product's values, to make a changed copy.
     */
    @NonNull
    public Builder builder() {
        // The copy is shallow: lists, maps and the StringType and FloatType objects are shared by
        // reference. Mutating possibleProducts through the copy also changes this product's list.
        final Builder builder = new Builder();
        builder.product.line = line;
        builder.product.sensitive = sensitive;
        builder.product.productNumber = productNumber;
        builder.product.description = description;
        builder.product.quantity = quantity;
        builder.product.unitPrice = unitPrice;
        builder.product.unitOfMeasure = unitOfMeasure;
        builder.product.totalPrice = totalPrice;
        builder.product.fullPrice = fullPrice;
        builder.product.productName = productName;
        builder.product.brand = brand;
        builder.product.category = category;
        builder.product.size = size;
        builder.product.rewardsGroup = rewardsGroup;
        builder.product.competitorRewardsGroup = competitorRewardsGroup;
        builder.product.upc = upc;
        builder.product.imageUrl = imageUrl;
        builder.product.additionalLines = additionalLines;
        builder.product.priceAfterCoupons = priceAfterCoupons;
        builder.product.shippingStatus = shippingStatus;
        builder.product.voided = voided;
        builder.product.probability = probability;
        builder.product.possibleProducts = possibleProducts;
        builder.product.subProducts = subProducts;
        builder.product.fuelType = fuelType;
        builder.product.descriptionPrefix = descriptionPrefix;
        builder.product.descriptionPostfix = descriptionPostfix;
        builder.product.pricePostFix = pricePostFix;
        builder.product.skuPrefix = skuPrefix;
        builder.product.skuPostfix = skuPostfix;
        builder.product.blinkReceiptBrand = blinkReceiptBrand;
        builder.product.blinkReceiptCategory = blinkReceiptCategory;
        builder.product.extendedFields = extendedFields;
        builder.product.attributes = attributes;
        builder.product.sector = sector;
        builder.product.department = department;
        builder.product.majorCategory = majorCategory;
        builder.product.subCategory = subCategory;
        builder.product.itemType = itemType;
        return builder;
    }

    public int line() {
        return line;
    }

    public StringType productNumber() {
        return productNumber;
    }

    public StringType description() {
        return description;
    }

    public FloatType quantity() {
        return quantity;
    }

    public FloatType unitPrice() {
        return unitPrice;
    }

    public FloatType totalPrice() {
        return totalPrice;
    }

    /**
     * Returns 0 when never set, since the field is a primitive; the FloatType getters return null
     * instead.
     */
    public float fullPrice() {
        return fullPrice;
    }

    public String productName() {
        return productName;
    }

    public String brand() {
        return brand;
    }

    public String category() {
        return category;
    }

    public String size() {
        return size;
    }

    public String upc() {
        return upc;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public FloatType priceAfterCoupons() {
        return priceAfterCoupons;
    }

    public boolean voided() {
        return voided;
    }

    public double probability() {
        return probability;
    }

    /**
     * Returns the stored list itself, not a copy, so callers share it with the product and with
     * any builder() copy.
     */
    public List<Product> possibleProducts() {
        return possibleProducts;
    }

    public List<Product> subProducts() {
        return subProducts;
    }

    /**
     * The Builder holds one Product from creation, and each setter writes straight into it and
     * returns this for chaining. No setter checks its argument, so nulls and negative numbers pass
     * through.
     */
    public static final class Builder {
        /**
         * Final, so all setters and build act on this single instance.
         */
        private final Product product = new Product();

        @NonNull
        public Builder line(int line) {
            product.line = line;
            return this;
        }

        @NonNull
        public Builder sensitive(boolean sensitive) {
            product.sensitive = sensitive;
            return this;
        }

        @NonNull
        public Builder productNumber(StringType productNumber) {
            product.productNumber = productNumber;
            return this;
        }

        @NonNull
        public Builder description(StringType description) {
            product.description = description;
            return this;
        }

        @NonNull
        public Builder quantity(FloatType quantity) {
            product.quantity = quantity;
            return this;
        }

        @NonNull
        public Builder unitPrice(FloatType unitPrice) {
            product.unitPrice = unitPrice;
            return this;
        }

        @NonNull
        public Builder unitOfMeasure(StringType unitOfMeasure) {
            product.unitOfMeasure = unitOfMeasure;
            return this;
        }

        @NonNull
        public Builder totalPrice(FloatType totalPrice) {
            product.totalPrice = totalPrice;
            return this;
        }

        @NonNull
        public Builder fullPrice(float fullPrice) {
            product.fullPrice = fullPrice;
            return this;
        }

        @NonNull
        public Builder productName(String productName) {
            product.productName = productName;
            return this;
        }

        @NonNull
        public Builder brand(String brand) {
            product.brand = brand;
            return this;
        }

        @NonNull
        public Builder category(String category) {
            product.category = category;
            return this;
        }

        @NonNull
        public Builder size(String size) {
            product.size = size;
            return this;
        }

        @NonNull
        public Builder rewardsGroup(String rewardsGroup) {
            product.rewardsGroup = rewardsGroup;
            return this;
        }

        @NonNull
        public Builder competitorRewardsGroup(String competitorRewardsGroup) {
            product.competitorRewardsGroup = competitorRewardsGroup;
            return this;
        }

        @NonNull
        public Builder upc(String upc) {
            product.upc = upc;
            return this;
        }

        @NonNull
        public Builder imageUrl(String imageUrl) {
            product.imageUrl = imageUrl;
            return this;
        }

        @NonNull
        public Builder additionalLines(List<AdditionalLine> additionalLines) {
            // The list is stored by reference. Its AdditionalLine bound is what lets
            // writeTypedList accept it, since that method requires Parcelable elements.
            product.additionalLines = additionalLines;
            return this;
        }

        @NonNull
        public Builder priceAfterCoupons(FloatType priceAfterCoupons) {
            product.priceAfterCoupons = priceAfterCoupons;
            return this;
        }

        @NonNull
        public Builder shippingStatus(String shippingStatus) {
            product.shippingStatus = shippingStatus;
            return this;
        }

        @NonNull
        public Builder voided(boolean voided) {
            product.voided = voided;
            return this;
        }

        @NonNull
        public Builder probability(double probability) {
            product.probability = probability;
            return this;
        }

        @NonNull
        public Builder possibleProducts(List<Product> possibleProducts) {
            // Nested products may themselves carry possibleProducts or subProducts, and each level
            // is parcelled in full.
            product.possibleProducts = possibleProducts;
            return this;
        }

        @NonNull
        public Builder subProducts(List<Product> subProducts) {
            product.subProducts = subProducts;
            return this;
        }

        @NonNull
        public Builder fuelType(String fuelType) {
            product.fuelType = fuelType;
            return this;
        }

        @NonNull
        public Builder descriptionPrefix(StringType descriptionPrefix) {
            product.descriptionPrefix = descriptionPrefix;
            return this;
        }

        @NonNull
        public Builder descriptionPostfix(StringType descriptionPostfix) {
            product.descriptionPostfix = descriptionPostfix;
            return this;
        }

        @NonNull
        public Builder pricePostFix(StringType pricePostFix) {
            product.pricePostFix = pricePostFix;
            return this;
        }

        @NonNull
        public Builder skuPrefix(StringType skuPrefix) {
            product.skuPrefix = skuPrefix;
            return this;
        }

        @NonNull
        public Builder skuPostfix(StringType skuPostfix) {
            product.skuPostfix = skuPostfix;
            return this;
        }

        @NonNull
        public Builder blinkReceiptBrand(String blinkReceiptBrand) {
            product.blinkReceiptBrand = blinkReceiptBrand;
            return this;
        }

        @NonNull
        public Builder blinkReceiptCategory(String blinkReceiptCategory) {
            product.blinkReceiptCategory = blinkReceiptCategory;
            return this;
        }

        @NonNull
        public Builder extendedFields(Map<String, String> extendedFields) {
            product.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder attributes(List<Map<String, String>> attributes) {
            product.attributes = attributes;
            return this;
        }

        @NonNull
        public Builder sector(String sector) {
            product.sector = sector;
            return this;
        }

        @NonNull
        public Builder department(String department) {
            product.department = department;
            return this;
        }

        @NonNull
        public Builder majorCategory(String majorCategory) {
            product.majorCategory = majorCategory;
            return this;
        }

        @NonNull
        public Builder subCategory(String subCategory) {
            product.subCategory = subCategory;
            return this;
        }

        @NonNull
        public Builder itemType(String itemType) {
            product.itemType = itemType;
            return this;
        }

        @NonNull
        public Product build() {
            // Returns the builder's own instance rather than a copy. Setters called after build
            // still change the returned product, and calling build twice returns the same object.
            return product;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only line, productNumber, description, quantity, unitPrice and totalPrice. Each
        // nested value prints through its own toString, and a null prints as null.
        return "Product{line=" + line + ", productNumber=" + productNumber + ", description=" + description
                + ", quantity=" + quantity + ", unitPrice=" + unitPrice + ", totalPrice=" + totalPrice + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here is the parcel layout, and read must consume the same types in the
        // same order. For example, a string written after line but not read there would be taken
        // for the sensitive byte and the fields after it.
        dest.writeInt(line);
        // Booleans go as one byte, 1 for true and 0 for false, and read treats any nonzero byte as
        // true.
        dest.writeByte((byte) (sensitive ? 1 : 0));
        // writeParcelable records the class name before the contents and accepts null, which
        // readParcelable returns as null.
        dest.writeParcelable(productNumber, flags);
        dest.writeParcelable(description, flags);
        dest.writeParcelable(quantity, flags);
        dest.writeParcelable(unitPrice, flags);
        dest.writeParcelable(unitOfMeasure, flags);
        dest.writeParcelable(totalPrice, flags);
        // fullPrice goes as a raw float, so 0 is written when it was never set.
        dest.writeFloat(fullPrice);
        dest.writeString(productName);
        dest.writeString(brand);
        dest.writeString(category);
        dest.writeString(size);
        dest.writeString(rewardsGroup);
        dest.writeString(competitorRewardsGroup);
        dest.writeString(upc);
        dest.writeString(imageUrl);
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null, so null and empty lists stay distinct.
        dest.writeTypedList(additionalLines);
        dest.writeParcelable(priceAfterCoupons, flags);
        dest.writeString(shippingStatus);
        dest.writeByte((byte) (voided ? 1 : 0));
        dest.writeDouble(probability);
        // Each nested product writes its full field list through this same method, so the parcel
        // grows with every level of possibleProducts and subProducts.
        dest.writeTypedList(possibleProducts);
        dest.writeTypedList(subProducts);
        dest.writeString(fuelType);
        dest.writeParcelable(descriptionPrefix, flags);
        dest.writeParcelable(descriptionPostfix, flags);
        dest.writeParcelable(pricePostFix, flags);
        dest.writeParcelable(skuPrefix, flags);
        dest.writeParcelable(skuPostfix, flags);
        dest.writeString(blinkReceiptBrand);
        dest.writeString(blinkReceiptCategory);
        // writeMap writes each entry's key and value with writeValue, and readHashMap reads those
        // pairs back.
        dest.writeMap(extendedFields);
        // writeList writes each map as a generic value; readArrayList restores them, each element
        // as a HashMap.
        dest.writeList(attributes);
        dest.writeString(sector);
        dest.writeString(department);
        dest.writeString(majorCategory);
        dest.writeString(subCategory);
        dest.writeString(itemType);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        // Creates an empty product with the private constructor and lets read fill it, bypassing
        // Builder.
        @Override
        public Product createFromParcel(Parcel in) {
            final Product product = new Product();
            product.read(in);
            return product;
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Unchecked because readHashMap and readArrayList return raw collections, which are assigned
     * to the typed fields without element checks.
     */
    @SuppressWarnings("unchecked")
    private void read(Parcel in) {
        // Mirrors writeToParcel field by field: each read here must stay at the same position and
        // type as its write.
        line = in.readInt();
        sensitive = in.readByte() != 0;
        // StringType's class loader is passed so readParcelable can find the class named in the
        // parcel; the FloatType reads below do the same with their own loader.
        productNumber = in.readParcelable(StringType.class.getClassLoader());
        description = in.readParcelable(StringType.class.getClassLoader());
        quantity = in.readParcelable(FloatType.class.getClassLoader());
        unitPrice = in.readParcelable(FloatType.class.getClassLoader());
        unitOfMeasure = in.readParcelable(StringType.class.getClassLoader());
        totalPrice = in.readParcelable(FloatType.class.getClassLoader());
        fullPrice = in.readFloat();
        productName = in.readString();
        brand = in.readString();
        category = in.readString();
        size = in.readString();
        rewardsGroup = in.readString();
        competitorRewardsGroup = in.readString();
        upc = in.readString();
        imageUrl = in.readString();
        // Uses AdditionalLine's CREATOR to rebuild each element, matching the writeTypedList call
        // on the write side.
        additionalLines = in.createTypedArrayList(AdditionalLine.CREATOR);
        priceAfterCoupons = in.readParcelable(FloatType.class.getClassLoader());
        shippingStatus = in.readString();
        voided = in.readByte() != 0;
        probability = in.readDouble();
        // Product.CREATOR calls read again for each nested product, so this recursion matches the
        // recursion in writeToParcel.
        possibleProducts = in.createTypedArrayList(Product.CREATOR);
        subProducts = in.createTypedArrayList(Product.CREATOR);
        fuelType = in.readString();
        descriptionPrefix = in.readParcelable(StringType.class.getClassLoader());
        descriptionPostfix = in.readParcelable(StringType.class.getClassLoader());
        pricePostFix = in.readParcelable(StringType.class.getClassLoader());
        skuPrefix = in.readParcelable(StringType.class.getClassLoader());
        skuPostfix = in.readParcelable(StringType.class.getClassLoader());
        blinkReceiptBrand = in.readString();
        blinkReceiptCategory = in.readString();
        // Both collections are read with Product's class loader. Because of the unchecked
        // assignment, their element types are only checked where the values are used.
        extendedFields = in.readHashMap(Product.class.getClassLoader());
        attributes = in.readArrayList(Product.class.getClassLoader());
        sector = in.readString();
        department = in.readString();
        majorCategory = in.readString();
        subCategory = in.readString();
        // itemType is the last value in the parcel, so a new field appended on both sides goes
        // after it.
        itemType = in.readString();
    }
}
