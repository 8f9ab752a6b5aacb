/*
 * Carries every input of a duplicate search as an immutable snapshot built through the nested
 * Builder. Each Builder setter stores one value and returns the same builder for chaining. build
 * copies the builder's current field values into a new SearchParameters, so later builder changes
 * do not affect an instance already built. Lists and maps are stored by reference, so changes the
 * caller makes to them stay visible.
 */
package com.microblink.internal.services.duplicates;

import androidx.annotation.NonNull;

import com.microblink.core.FloatType;
import com.microblink.core.Product;
import com.microblink.core.StringType;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class SearchParameters {
    /**
     * Wrapped values that may be null; DuplicateSearchServiceImpl unwraps them and sends each one
     * only when it is non-empty.
     */
    private final StringType longTransactionId;
    /**
     * A plain String, unlike the wrapped fields. DuplicatesRepository never sets it, so it is null
     * on that path.
     */
    private final String barcode;
    private final StringType phoneNumber;
    private final StringType zipCode;
    /**
     * Sent as total only when PricingUtils accepts the unwrapped float.
     */
    private final FloatType total;
    private final StringType last4CreditCard;
    /**
     * Sent under purchased_time_hh_mm, while date goes under purchased_date.
     */
    private final StringType time;
    private final StringType transactionId;
    private final StringType cashierId;
    private final StringType merchantName;
    private final StringType registerId;
    private final StringType date;
    private final Date receiptDateTime;
    /**
     * One entry per line item. The list size becomes product_count, and each index becomes a
     * products[i][...] group of keys.
     */
    private final List<Product> products;
    /**
     * FraudMapper turns this map into the fraud_data_json payload, together with
     * merchantConfidence, screenFound and merchantDetectionResults.
     */
    private final Map<String, String> fraudData;
    /**
     * Primitives default to 0 and false when the builder never sets them.
     */
    private final float merchantConfidence;
    private final boolean screenFound;
    private final String blinkReceiptId;
    private final Map<String, String> merchantDetectionResults;

    /**
     * Copies the builder field by field. A new field must be added both to Builder and here, or it
     * is silently left at its default.
     */
    public SearchParameters(@NonNull Builder builder) {
        blinkReceiptId = builder.blinkReceiptId;
        barcode = builder.barcode;
        phoneNumber = builder.phoneNumber;
        zipCode = builder.zipCode;
        total = builder.total;
        last4CreditCard = builder.last4CreditCard;
        time = builder.time;
        transactionId = builder.transactionId;
        cashierId = builder.cashierId;
        merchantName = builder.merchantName;
        registerId = builder.registerId;
        date = builder.date;
        receiptDateTime = builder.receiptDateTime;
        products = builder.products;
        fraudData = builder.fraudData;
        merchantConfidence = builder.merchantConfidence;
        screenFound = builder.screenFound;
        merchantDetectionResults = builder.merchantDetectionResults;
        longTransactionId = builder.longTransactionId;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public String barcode() {
        return barcode;
    }

    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public StringType cashierId() {
        return cashierId;
    }

    public StringType date() {
        return date;
    }

    public Map<String, String> fraudData() {
        return fraudData;
    }

    public StringType last4CreditCard() {
        return last4CreditCard;
    }

    public StringType longTransactionId() {
        return longTransactionId;
    }

    /**
     * 0 when never set; it is read only while mapping fraud data, which happens only when
     * fraudData is non-null.
     */
    public float merchantConfidence() {
        return merchantConfidence;
    }

    public Map<String, String> merchantDetectionResults() {
        return merchantDetectionResults;
    }

    public StringType merchantName() {
        return merchantName;
    }

    public StringType phoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the builder's list itself, not a copy.
     */
    public List<Product> products() {
        return products;
    }

    public Date receiptDateTime() {
        return receiptDateTime;
    }

    public StringType registerId() {
        return registerId;
    }

    public boolean screenFound() {
        return screenFound;
    }

    public StringType time() {
        return time;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every field, so the output contains the raw phone number, zip code and card
        // digits.
        return "SearchParameters{" +
                "longTransactionId=" + longTransactionId +
                ", barcode='" + barcode + '\'' +
                ", phoneNumber=" + phoneNumber +
                ", zipCode=" + zipCode +
                ", total=" + total +
                ", last4CreditCard=" + last4CreditCard +
                ", time=" + time +
                ", transactionId=" + transactionId +
                ", cashierId=" + cashierId +
                ", merchantName=" + merchantName +
                ", registerId=" + registerId +
                ", date=" + date +
                ", receiptDateTime=" + receiptDateTime +
                ", products=" + products +
                ", fraudData=" + fraudData +
                ", merchantConfidence=" + merchantConfidence +
                ", screenFound=" + screenFound +
                ", blinkReceiptId='" + blinkReceiptId + '\'' +
                ", merchantDetectionResults=" + merchantDetectionResults +
                '}';
    }

    public FloatType total() {
        return total;
    }

    public StringType transactionId() {
        return transactionId;
    }

    public StringType zipCode() {
        return zipCode;
    }

    /**
     * Mutable with no synchronization. Each setter overwrites the previous value, so calling one
     * twice keeps the last.
     */
    public static final class Builder {
        private StringType longTransactionId;
        private StringType phoneNumber;
        private StringType zipCode;
        private FloatType total;
        private StringType last4CreditCard;
        private StringType time;
        private StringType transactionId;
        private StringType cashierId;
        private StringType merchantName;
        private StringType registerId;
        private StringType date;
        private Date receiptDateTime;
        private List<Product> products;
        private Map<String, String> fraudData;
        private float merchantConfidence;
        private boolean screenFound;
        private String barcode;
        private String blinkReceiptId;
        private Map<String, String> merchantDetectionResults;

        @NonNull
        public Builder barcode(String barcode) {
            this.barcode = barcode;
            return this;
        }

        public Builder blinkReceiptId(String blinkReceiptId) {
            this.blinkReceiptId = blinkReceiptId;
            return this;
        }

        @NonNull
        public SearchParameters build() {
            // May be called several times; each call yields an independent instance from the
            // current values.
            return new SearchParameters(this);
        }

        @NonNull
        public Builder cashierId(StringType cashierId) {
            this.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder date(StringType date) {
            this.date = date;
            return this;
        }

        @NonNull
        public Builder fraudData(Map<String, String> fraudData) {
            this.fraudData = fraudData;
            return this;
        }

        @NonNull
        public Builder last4CreditCard(StringType last4CreditCard) {
            this.last4CreditCard = last4CreditCard;
            return this;
        }

        @NonNull
        public Builder longTransactionId(StringType longTransactionId) {
            this.longTransactionId = longTransactionId;
            return this;
        }

        @NonNull
        public Builder merchantConfidence(float merchantConfidence) {
            this.merchantConfidence = merchantConfidence;
            return this;
        }

        @NonNull
        public Builder merchantDetectionResults(Map<String, String> merchantDetectionResults) {
            this.merchantDetectionResults = merchantDetectionResults;
            return this;
        }

        @NonNull
        public Builder merchantName(StringType merchantName) {
            this.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder phoneNumber(StringType phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        @NonNull
        public Builder products(List<Product> products) {
            this.products = products;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(Date receiptDateTime) {
            this.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder registerId(StringType registerId) {
            this.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder screenFound(boolean screenFound) {
            this.screenFound = screenFound;
            return this;
        }

        @NonNull
        public Builder time(StringType time) {
            this.time = time;
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            return "Builder{" +
                    "longTransactionId=" + longTransactionId +
                    ", barcode='" + barcode + '\'' +
                    ", phoneNumber=" + phoneNumber +
                    ", zipCode=" + zipCode +
                    ", total=" + total +
                    ", last4CreditCard=" + last4CreditCard +
                    ", time=" + time +
                    ", transactionId=" + transactionId +
                    ", cashierId=" + cashierId +
                    ", merchantName=" + merchantName +
                    ", registerId=" + registerId +
                    ", date=" + date +
                    ", receiptDateTime=" + receiptDateTime +
                    ", products=" + products +
                    ", fraudData=" + fraudData +
                    ", merchantConfidence=" + merchantConfidence +
                    ", screenFound=" + screenFound +
                    ", merchantDetectionResults=" + merchantDetectionResults +
                    ", blinkReceiptId='" + blinkReceiptId + '\'' +
                    '}';
        }

        @NonNull
        public Builder total(FloatType total) {
            this.total = total;
            return this;
        }

        @NonNull
        public Builder transactionId(StringType transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        @NonNull
        public Builder zipCode(StringType zipCode) {
            this.zipCode = zipCode;
            return this;
        }
    }
}
