/*
 * Holds the values read from one receipt frame as a set of references. Callers fill a mutable
 * Builder through chained setters, each of which stores its argument and returns the same builder,
 * then call build(), which hands the builder to the constructor. The constructor copies every
 * builder field into a matching final field, and each value is read back through its own accessor.
 * Nothing is computed, checked or defaulted beyond Java's nulls and false. Builder and result
 * share the same list, Bundle and Date objects, because only references are copied.
 */
package com.microblink;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.microblink.core.Coupon;
import com.microblink.core.FloatType;
import com.microblink.core.PaymentMethod;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;

/**
 * Every field is final and set once in the constructor, but the lists, Bundle and Date it points
 * to stay mutable, so anyone else holding them can still change what the accessors return.
 */
public final class FrameResults implements RecognizerResult {

    /**
     * Collects values with no validation and no synchronization. A setter never called leaves its
     * field null, or false for the four booleans, and build() passes that straight through. A
     * setter called twice keeps the last value.
     */
    public static final class Builder {
        /**
         * Stored as the caller's own list, not a copy, so adding to that list after build() also
         * changes the built result's products().
         */
        private List<Product> products;
        private List<Coupon> coupons;
        private FloatType tip;
        private FloatType total;
        private FloatType subtotal;
        private FloatType taxes;
        private StringType storeNumber;
        private StringType merchantName;
        private StringType storeAddress;
        private StringType storeCity;
        private String blinkReceiptId;
        private StringType storeState;
        private StringType storeZip;
        private StringType storePhone;
        private StringType cashierId;
        private StringType transactionId;
        private StringType paymentTerminalId;
        private StringType paymentTransactionId;
        private StringType combinedRawText;
        private StringType registerId;
        private List<PaymentMethod> paymentMethods;
        private StringType taxId;
        private StringType mallName;
        private StringType last4Digits;
        private String merchantSource;
        private StringType receiptDate;
        private StringType receiptTime;
        private StringType storeCountry;
        private boolean foundBottomEdge;
        private boolean foundTopEdge;
        private StringType longTransactionId;
        private boolean subtotalMatches;
        /**
         * Kept apart from receiptDate and receiptTime; nothing here derives one from the others,
         * so each must be set on its own.
         */
        private Date receiptDateTime;
        private StringType merchantMatchGuess;
        /**
         * Same reference the caller passed; a Bundle is mutable, so later puts on it show up in
         * any result built from this builder.
         */
        private Bundle extendedFields;
        private String purchaseType;
        private StringType channel;
        private boolean instacartShopper;

        @NonNull
        public Builder products(List<Product> products) {
            // Passing null is accepted and clears a list set earlier, which then reaches the
            // result as null.
            this.products = products;
            return this;
        }

        @NonNull
        public Builder coupons(List<Coupon> coupons) {
            this.coupons = coupons;
            return this;
        }

        @NonNull
        public Builder tip(FloatType val) {
            this.tip = val;
            return this;
        }

        @NonNull
        public Builder total(FloatType val) {
            this.total = val;
            return this;
        }

        /**
         * Spelled subTotal here while the field and the result's accessor are subtotal; this is
         * the only way to set that value.
         */
        @NonNull
        public Builder subTotal(FloatType val) {
            this.subtotal = val;
            return this;
        }

        @NonNull
        public Builder taxes(FloatType val) {
            this.taxes = val;
            return this;
        }

        @NonNull
        public Builder storeNumber(StringType val) {
            this.storeNumber = val;
            return this;
        }

        @NonNull
        public Builder merchantName(StringType val) {
            this.merchantName = val;
            return this;
        }

        @NonNull
        public Builder storeAddress(StringType val) {
            this.storeAddress = val;
            return this;
        }

        @NonNull
        public Builder storeCity(StringType val) {
            this.storeCity = val;
            return this;
        }

        /**
         * A plain String rather than StringType, like merchantSource and purchaseType, so it
         * prints quoted in both toString outputs.
         */
        @NonNull
        public Builder blinkReceiptId(String val) {
            this.blinkReceiptId = val;
            return this;
        }

        @NonNull
        public Builder storeState(StringType val) {
            this.storeState = val;
            return this;
        }

        @NonNull
        public Builder storeZip(StringType val) {
            this.storeZip = val;
            return this;
        }

        @NonNull
        public Builder storePhone(StringType val) {
            this.storePhone = val;
            return this;
        }

        @NonNull
        public Builder cashierId(StringType val) {
            this.cashierId = val;
            return this;
        }

        @NonNull
        public Builder transactionId(StringType val) {
            this.transactionId = val;
            return this;
        }

        @NonNull
        public Builder paymentTerminalId(StringType val) {
            this.paymentTerminalId = val;
            return this;
        }

        @NonNull
        public Builder paymentTransactionId(StringType val) {
            this.paymentTransactionId = val;
            return this;
        }

        @NonNull
        public Builder combinedRawText(StringType val) {
            this.combinedRawText = val;
            return this;
        }

        @NonNull
        public Builder registerId(StringType val) {
            this.registerId = val;
            return this;
        }

        @NonNull
        public Builder paymentMethods(List<PaymentMethod> val) {
            this.paymentMethods = val;
            return this;
        }

        @NonNull
        public Builder taxId(StringType val) {
            this.taxId = val;
            return this;
        }

        @NonNull
        public Builder mallName(StringType val) {
            this.mallName = val;
            return this;
        }

        /**
         * Read back on the result through last4cc(), not through a method of the same name.
         */
        @NonNull
        public Builder last4Digits(StringType last4Digits) {
            this.last4Digits = last4Digits;
            return this;
        }

        @NonNull
        public Builder merchantSource(String merchantSource) {
            this.merchantSource = merchantSource;
            return this;
        }

        @NonNull
        public Builder receiptDate(StringType val) {
            this.receiptDate = val;
            return this;
        }

        @NonNull
        public Builder receiptTime(StringType val) {
            this.receiptTime = val;
            return this;
        }

        @NonNull
        public Builder storeCountry(StringType val) {
            this.storeCountry = val;
            return this;
        }

        /**
         * Set independently of foundTopEdge; nothing ties the two flags together or requires both
         * to be set.
         */
        @NonNull
        public Builder foundBottomEdge(boolean val) {
            this.foundBottomEdge = val;
            return this;
        }

        @NonNull
        public Builder foundTopEdge(boolean val) {
            this.foundTopEdge = val;
            return this;
        }

        @NonNull
        public Builder longTransactionId(StringType val) {
            this.longTransactionId = val;
            return this;
        }

        /**
         * Stored as given; nothing here compares subtotal with products or totals to derive it.
         */
        @NonNull
        public Builder subtotalMatches(boolean val) {
            this.subtotalMatches = val;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(Date val) {
            this.receiptDateTime = val;
            return this;
        }

        @NonNull
        public Builder merchantMatchGuess(StringType val) {
            this.merchantMatchGuess = val;
            return this;
        }

        @NonNull
        public Builder extendedFields(Bundle extendedFields) {
            this.extendedFields = extendedFields;
            return this;
        }

        @NonNull
        public Builder purchaseType(String purchaseType) {
            this.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder channel(StringType channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Last builder setter; its value reaches the result's boolean field but appears in neither
         * toString output.
         */
        @NonNull
        public Builder instacartShopper(boolean instacartShopper) {
            this.instacartShopper = instacartShopper;
            return this;
        }

        /**
         * Each call constructs a new result from the builder's current state. The builder is not
         * reset, so it can be changed and built again. Setter calls made afterwards do not affect
         * results already built, apart from changes inside shared lists, Bundle or Date.
         */
        @NonNull
        public FrameResults build() {
            return new FrameResults(this );
        }

        /**
         * Prints every builder field except the shopper flag, with the three plain String values
         * quoted; the other values print through their own toString, and null ones print as null.
         */
        @Override
        public String toString() {
            return "Builder{" +
                    "products=" + products +
                    ", coupons=" + coupons +
                    ", tip=" + tip +
                    ", total=" + total +
                    ", subtotal=" + subtotal +
                    ", taxes=" + taxes +
                    ", storeNumber=" + storeNumber +
                    ", merchantName=" + merchantName +
                    ", storeAddress=" + storeAddress +
                    ", storeCity=" + storeCity +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    ", storeState=" + storeState +
                    ", storeZip=" + storeZip +
                    ", storePhone=" + storePhone +
                    ", cashierId=" + cashierId +
                    ", transactionId=" + transactionId +
                    ", paymentTerminalId=" + paymentTerminalId +
                    ", paymentTransactionId=" + paymentTransactionId +
                    ", combinedRawText=" + combinedRawText +
                    ", registerId=" + registerId +
                    ", paymentMethods=" + paymentMethods +
                    ", taxId=" + taxId +
                    ", mallName=" + mallName +
                    ", last4Digits=" + last4Digits +
                    ", merchantSource='" + merchantSource + '\'' +
                    ", receiptDate=" + receiptDate +
                    ", receiptTime=" + receiptTime +
                    ", storeCountry=" + storeCountry +
                    ", foundBottomEdge=" + foundBottomEdge +
                    ", foundTopEdge=" + foundTopEdge +
                    ", longTransactionId=" + longTransactionId +
                    ", subtotalMatches=" + subtotalMatches +
                    ", receiptDateTime=" + receiptDateTime +
                    ", merchantMatchGuess=" + merchantMatchGuess +
                    ", extendedFields=" + extendedFields +
                    ", purchaseType='" + purchaseType + '\'' +
                    ", channel=" + channel +
                    '}';
        }
    }

    /**
     * Returns a fresh builder with every field unset, the same as calling the Builder constructor
     * directly.
     */
    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mirrors the builder's fields one for one; all are final, so a result never changes which
     * objects it points to.
     */
    private final List<Product> products;
    private final List<Coupon> coupons;
    private final FloatType tip;
    private final FloatType total;
    private final FloatType subtotal;
    private final FloatType taxes;
    private final StringType storeNumber;
    private final StringType merchantName;
    private final StringType storeAddress;
    private final StringType storeCity;
    private final String blinkReceiptId;
    private final StringType storeState;
    private final StringType storeZip;
    private final StringType storePhone;
    private final StringType cashierId;
    private final StringType transactionId;
    private final StringType paymentTerminalId;
    private final StringType paymentTransactionId;
    private final StringType combinedRawText;
    private final StringType registerId;
    private final List<PaymentMethod> paymentMethods;
    private final StringType taxId;
    private final StringType mallName;
    private final StringType last4Digits;
    private final String merchantSource;
    private final StringType receiptDate;
    private final StringType receiptTime;
    private final StringType storeCountry;
    private final boolean foundBottomEdge;
    private final boolean foundTopEdge;
    private final StringType longTransactionId;
    private final boolean subtotalMatches;
    private final Date receiptDateTime;
    private final StringType merchantMatchGuess;
    private final Bundle extendedFields;
    private final String purchaseType;
    private final StringType channel;
    private final boolean instacartShopper;

    /**
     * Public, so a result can be made from any builder without calling build(). Assignment order
     * does not matter, since each line copies one independent field. A null builder throws
     * NullPointerException on the first field read.
     */
    public FrameResults(@NonNull Builder builder) {
        paymentTerminalId = builder.paymentTerminalId;
        paymentTransactionId = builder.paymentTransactionId;
        combinedRawText = builder.combinedRawText;
        receiptDate = builder.receiptDate;
        receiptTime = builder.receiptTime;
        merchantSource = builder.merchantSource;
        products = builder.products;
        coupons = builder.coupons;
        tip = builder.tip;
        total = builder.total;
        subtotal = builder.subtotal;
        taxes = builder.taxes;
        storeNumber = builder.storeNumber;
        merchantName = builder.merchantName;
        storeAddress = builder.storeAddress;
        storeCity = builder.storeCity;
        blinkReceiptId = builder.blinkReceiptId;
        storeState = builder.storeState;
        storeZip = builder.storeZip;
        storePhone = builder.storePhone;
        cashierId = builder.cashierId;
        transactionId = builder.transactionId;
        registerId = builder.registerId;
        paymentMethods = builder.paymentMethods;
        taxId = builder.taxId;
        mallName = builder.mallName;
        last4Digits = builder.last4Digits;
        foundTopEdge = builder.foundTopEdge;
        foundBottomEdge = builder.foundBottomEdge;
        longTransactionId = builder.longTransactionId;
        subtotalMatches = builder.subtotalMatches;
        storeCountry = builder.storeCountry;
        receiptDateTime = builder.receiptDateTime;
        merchantMatchGuess = builder.merchantMatchGuess;
        extendedFields = builder.extendedFields;
        purchaseType = builder.purchaseType;
        channel = builder.channel;
        instacartShopper = builder.instacartShopper;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public StringType cashierId() { return cashierId; }

    public StringType channel() {
        return channel;
    }

    public StringType combinedRawText() {
        return combinedRawText;
    }

    /**
     * Returns the stored list itself, so if that list is modifiable, a caller who changes it
     * changes this result for every other reader.
     */
    public List<Coupon> coupons() {
        return coupons;
    }

    public Bundle extendedFields() {
        return extendedFields;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    public boolean foundTopEdge() { return foundTopEdge; }

    public boolean isInstacartShopper() {
        return instacartShopper;
    }

    /**
     * Returns the value set through the builder's last4Digits setter.
     */
    public StringType last4cc() { return last4Digits; }

    public StringType longTransactionId() {
        return longTransactionId;
    }

    public StringType mallName() { return mallName; }

    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    public StringType merchantName() { return merchantName; }

    public String merchantSource() {
        return merchantSource;
    }

    public List<PaymentMethod> paymentMethods() { return paymentMethods; }

    public StringType paymentTerminalId() {
        return paymentTerminalId;
    }

    public StringType paymentTransactionId() {
        return paymentTransactionId;
    }

    public List<Product> products() {
        return products;
    }

    public String purchaseType() {
        return purchaseType;
    }

    public StringType receiptDate() {
        return receiptDate;
    }

    /**
     * Returns the same mutable Date the builder held, so setTime on it changes the value seen
     * through both.
     */
    public Date receiptDateTime() {
        return receiptDateTime;
    }

    public StringType receiptTime() {
        return receiptTime;
    }

    public StringType registerId() { return registerId; }

    public StringType storeAddress() {
        return storeAddress;
    }

    public StringType storeCity() {
        return storeCity;
    }

    public StringType storeCountry() {
        return storeCountry;
    }

    public StringType storeNumber() {
        return storeNumber;
    }

    public StringType storePhone() {
        return storePhone;
    }

    public StringType storeState() {
        return storeState;
    }

    public StringType storeZip() {
        return storeZip;
    }

    /**
     * Filled through the builder's subTotal setter; null when that setter was never called.
     */
    public FloatType subtotal() {
        return subtotal;
    }

    /**
     * False when never set on the builder, which cannot be told apart from an explicit false.
     */
    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    public StringType taxId() { return taxId; }

    public FloatType taxes() {
        return taxes;
    }

    public FloatType tip() {
        return tip;
    }

    /**
     * Lists all fields except paymentTerminalId, paymentTransactionId, combinedRawText and the
     * shopper flag. The order differs from the builder's, so the two strings do not line up field
     * by field.
     */
    @Override
    public String toString() {
        return "FrameResults{" +
                "receiptDate=" + receiptDate +
                ", receiptTime=" + receiptTime +
                ", products=" + products +
                ", coupons=" + coupons +
                ", total=" + total +
                ", tip=" + tip +
                ", subtotal=" + subtotal +
                ", taxes=" + taxes +
                ", storeNumber=" + storeNumber +
                ", merchantName=" + merchantName +
                ", storeAddress=" + storeAddress +
                ", storeCity=" + storeCity +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", storeState=" + storeState +
                ", storeZip=" + storeZip +
                ", storeCountry=" + storeCountry +
                ", storePhone=" + storePhone +
                ", cashierId=" + cashierId +
                ", transactionId=" + transactionId +
                ", registerId=" + registerId +
                ", paymentMethods=" + paymentMethods +
                ", taxId=" + taxId +
                ", mallName=" + mallName +
                ", last4Digits=" + last4Digits +
                ", merchantSource='" + merchantSource + '\'' +
                ", foundTopEdge=" + foundTopEdge +
                ", foundBottomEdge=" + foundBottomEdge +
                ", longTransactionId=" + longTransactionId +
                ", subtotalMatches=" + subtotalMatches +
                ", receiptDateTime=" + receiptDateTime +
                ", merchantMatchGuess=" + merchantMatchGuess +
                ", extendedFields=" + extendedFields +
                ", purchaseType='" + purchaseType + '\'' +
                ", channel=" + channel +
                '}';
    }

    /**
     * Returns exactly what was passed to the builder's total setter; it is never computed from
     * subtotal, taxes and tip.
     */
    public FloatType total() {
        return total;
    }

    public StringType transactionId() {
        return transactionId;
    }
}
