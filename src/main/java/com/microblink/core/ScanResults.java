/*
 * Collects everything one receipt scan produced: merchant and store text, amounts, dates,
 * products, payment, promotion, survey and duplicate data. Only the nested Builder can fill it,
 * since the constructor is private; the builder makes one instance when it is created, and each
 * fluent setter writes straight into that instance's fields. Text and money read off the receipt
 * are wrapped in StringType or FloatType to keep each reading's confidence, while flags, counts
 * and ids stay plain types. Fields never set keep Java defaults: null, false or 0.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Date;
import java.util.List;

/**
 * What a scan found on a receipt.
 */
@Keep
public final class ScanResults {
    /**
     * Holds the Retailer constant, not a number; a banner id becomes one through
     * Retailer.fromBannerId, which gives UNKNOWN for any id it does not list, and this stays null
     * if never set.
     */
    private Retailer retailerId;
    private boolean loyaltyForBanner;
    /**
     * Lists here and below are kept as passed, by reference, and returned the same way, so a
     * caller changing a returned list changes these results.
     */
    private List<Product> products;
    private List<Barcode> barcodes;
    private boolean instacartShopper;
    /**
     * Stays 0 when never set, indistinguishable from a real zero confidence.
     */
    private float ocrConfidence;
    /**
     * A full Date, separate from the receiptDate and receiptTime text fields; the getter hands out
     * this same mutable object.
     */
    private Date receiptDateTime;
    private List<Coupon> coupons;
    /**
     * Amounts may be null; TypeValueUtils.value reads a null one as 0, and PricingUtils.valid
     * treats it as invalid.
     */
    private FloatType total;
    private FloatType tip;
    private StringType longTransactionId;
    /**
     * Spelled subTotal here and in the builder, but read through subtotal().
     */
    private FloatType subTotal;
    private FloatType taxes;
    private StringType purchaseType;
    private StringType combinedRawText;
    /**
     * A plain count, 0 until the builder sets it.
     */
    private int productsPendingLookup;
    private StringType receiptDate;
    private StringType receiptTime;
    private StringType last4Digits;
    private boolean subtotalMatches;
    /**
     * Each store field is its own StringType, so each carries its own confidence, and any may be
     * null while the others are set.
     */
    private StringType storeNumber;
    private StringType merchantName;
    private StringType merchantMatchGuess;
    private StringType storeAddress;
    private StringType storeCity;
    private StringType storeState;
    private StringType storeZip;
    private StringType storeCountry;
    private StringType storePhone;
    private StringType channel;
    private StringType cashierId;
    private StringType transactionId;
    private StringType registerId;
    private List<PaymentMethod> paymentMethods;
    /**
     * A bare String with no confidence, unlike the StringType text fields.
     */
    private String blinkReceiptId;
    private StringType taxId;
    private StringType mallName;
    private String merchantSource;
    /**
     * Both promotion lists hold the same Promotion type and are read through qualified() and
     * unqualified().
     */
    private List<Promotion> qualifiedPromotions;
    private List<Promotion> unQualifiedPromotions;
    /**
     * Both edge flags default to false when the builder does not set them.
     */
    private boolean foundTopEdge;
    private boolean foundBottomEdge;
    /**
     * Set separately from duplicate, so nothing here keeps the flag and this list in step; either
     * may be given without the other.
     */
    private List<String> duplicateBlinkReceiptIds;
    private boolean duplicate;
    /**
     * Defaults to false, so an unset flag reads as not fraudulent.
     */
    private boolean fraudulent;
    private StringType paymentTerminalId;
    private StringType paymentTransactionId;
    /**
     * When filled from SurveyResponseMapper this is empty rather than null for a null response
     * list.
     */
    private List<Survey> qualifiedSurveys;
    /**
     * The raw strings are plain String values without a confidence.
     */
    private String rawBasket;
    private String rawTripHeader;
    private String rawTripFooter;
    /**
     * A bare float, 0 when unset, unlike the FloatType amounts above.
     */
    private float cashback;
    private String memberNumber;

    /**
     * Private so that only Builder, which as a nested class may call it, creates instances.
     */
    private ScanResults() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Null when never set, not an empty list.
     */
    public List<Product> products() {
        return products;
    }

    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    public StringType cashierId() {
        return cashierId;
    }

    public StringType merchantName() {
        return merchantName;
    }

    public StringType receiptDate() {
        return receiptDate;
    }

    public StringType receiptTime() {
        return receiptTime;
    }

    public StringType registerId() {
        return registerId;
    }

    public StringType storeAddress() {
        return storeAddress;
    }

    public StringType storeCity() {
        return storeCity;
    }

    public StringType storeState() {
        return storeState;
    }

    public StringType storeZip() {
        return storeZip;
    }

    public StringType storeCountry() {
        return storeCountry;
    }

    public StringType storePhone() {
        return storePhone;
    }

    public StringType storeNumber() {
        return storeNumber;
    }

    public FloatType subtotal() {
        return subTotal;
    }

    public boolean subtotalMatches() {
        return subtotalMatches;
    }

    public FloatType taxes() {
        return taxes;
    }

    public FloatType total() {
        return total;
    }

    public StringType transactionId() {
        return transactionId;
    }

    public boolean duplicate() {
        return duplicate;
    }

    /**
     * Returns the stored list, which may be null even when duplicate() is true.
     */
    public List<String> duplicateBlinkReceiptIds() {
        return duplicateBlinkReceiptIds;
    }

    public float ocrConfidence() {
        return ocrConfidence;
    }

    public boolean foundTopEdge() {
        return foundTopEdge;
    }

    public boolean foundBottomEdge() {
        return foundBottomEdge;
    }

    /**
     * Returns the stored list itself; null when the builder never set it.
     */
    public List<Promotion> qualified() {
        return qualifiedPromotions;
    }

    public List<Promotion> unqualified() {
        return unQualifiedPromotions;
    }

    /**
     * Null, not UNKNOWN, when never set.
     */
    public Retailer retailerId() {
        return retailerId;
    }

    public StringType merchantMatchGuess() {
        return merchantMatchGuess;
    }

    public Date receiptDateTime() {
        return receiptDateTime;
    }

    public boolean fraudulent() {
        return fraudulent;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only four fields; the products list prints each Product through that Product's own
        // toString.
        return "ScanResults{blinkReceiptId='" + blinkReceiptId + "', merchantName=" + merchantName + ", total=" + total
                + ", products=" + products + '}';
    }

    public static final class Builder {
        /**
         * Created once with the builder; every setter writes into it, and build returns it.
         */
        private final ScanResults results = new ScanResults();

        @NonNull
        public Builder retailerId(Retailer retailerId) {
            results.retailerId = retailerId;
            return this;
        }

        @NonNull
        public Builder loyaltyForBanner(boolean loyaltyForBanner) {
            results.loyaltyForBanner = loyaltyForBanner;
            return this;
        }

        @NonNull
        public Builder products(List<Product> products) {
            results.products = products;
            return this;
        }

        @NonNull
        public Builder barcodes(List<Barcode> barcodes) {
            results.barcodes = barcodes;
            return this;
        }

        @NonNull
        public Builder instacartShopper(boolean instacartShopper) {
            results.instacartShopper = instacartShopper;
            return this;
        }

        @NonNull
        public Builder ocrConfidence(float ocrConfidence) {
            results.ocrConfidence = ocrConfidence;
            return this;
        }

        @NonNull
        public Builder receiptDateTime(Date receiptDateTime) {
            results.receiptDateTime = receiptDateTime;
            return this;
        }

        @NonNull
        public Builder coupons(List<Coupon> coupons) {
            results.coupons = coupons;
            return this;
        }

        @NonNull
        public Builder total(FloatType total) {
            results.total = total;
            return this;
        }

        @NonNull
        public Builder tip(FloatType tip) {
            results.tip = tip;
            return this;
        }

        @NonNull
        public Builder longTransactionId(StringType longTransactionId) {
            results.longTransactionId = longTransactionId;
            return this;
        }

        @NonNull
        public Builder subTotal(FloatType subTotal) {
            results.subTotal = subTotal;
            return this;
        }

        @NonNull
        public Builder taxes(FloatType taxes) {
            results.taxes = taxes;
            return this;
        }

        @NonNull
        public Builder purchaseType(StringType purchaseType) {
            results.purchaseType = purchaseType;
            return this;
        }

        @NonNull
        public Builder combinedRawText(StringType combinedRawText) {
            results.combinedRawText = combinedRawText;
            return this;
        }

        @NonNull
        public Builder productsPendingLookup(int productsPendingLookup) {
            results.productsPendingLookup = productsPendingLookup;
            return this;
        }

        @NonNull
        public Builder receiptDate(StringType receiptDate) {
            results.receiptDate = receiptDate;
            return this;
        }

        @NonNull
        public Builder receiptTime(StringType receiptTime) {
            results.receiptTime = receiptTime;
            return this;
        }

        @NonNull
        public Builder last4Digits(StringType last4Digits) {
            results.last4Digits = last4Digits;
            return this;
        }

        @NonNull
        public Builder subtotalMatches(boolean subtotalMatches) {
            results.subtotalMatches = subtotalMatches;
            return this;
        }

        @NonNull
        public Builder storeNumber(StringType storeNumber) {
            results.storeNumber = storeNumber;
            return this;
        }

        @NonNull
        public Builder merchantName(StringType merchantName) {
            results.merchantName = merchantName;
            return this;
        }

        @NonNull
        public Builder merchantMatchGuess(StringType merchantMatchGuess) {
            results.merchantMatchGuess = merchantMatchGuess;
            return this;
        }

        @NonNull
        public Builder storeAddress(StringType storeAddress) {
            results.storeAddress = storeAddress;
            return this;
        }

        @NonNull
        public Builder storeCity(StringType storeCity) {
            results.storeCity = storeCity;
            return this;
        }

        @NonNull
        public Builder storeState(StringType storeState) {
            results.storeState = storeState;
            return this;
        }

        @NonNull
        public Builder storeZip(StringType storeZip) {
            results.storeZip = storeZip;
            return this;
        }

        @NonNull
        public Builder storeCountry(StringType storeCountry) {
            results.storeCountry = storeCountry;
            return this;
        }

        @NonNull
        public Builder storePhone(StringType storePhone) {
            results.storePhone = storePhone;
            return this;
        }

        @NonNull
        public Builder channel(StringType channel) {
            results.channel = channel;
            return this;
        }

        @NonNull
        public Builder cashierId(StringType cashierId) {
            results.cashierId = cashierId;
            return this;
        }

        @NonNull
        public Builder transactionId(StringType transactionId) {
            results.transactionId = transactionId;
            return this;
        }

        @NonNull
        public Builder registerId(StringType registerId) {
            results.registerId = registerId;
            return this;
        }

        @NonNull
        public Builder paymentMethods(List<PaymentMethod> paymentMethods) {
            results.paymentMethods = paymentMethods;
            return this;
        }

        @NonNull
        public Builder blinkReceiptId(String blinkReceiptId) {
            results.blinkReceiptId = blinkReceiptId;
            return this;
        }

        @NonNull
        public Builder taxId(StringType taxId) {
            results.taxId = taxId;
            return this;
        }

        @NonNull
        public Builder mallName(StringType mallName) {
            results.mallName = mallName;
            return this;
        }

        @NonNull
        public Builder merchantSource(String merchantSource) {
            results.merchantSource = merchantSource;
            return this;
        }

        @NonNull
        public Builder qualifiedPromotions(List<Promotion> qualifiedPromotions) {
            results.qualifiedPromotions = qualifiedPromotions;
            return this;
        }

        @NonNull
        public Builder unQualifiedPromotions(List<Promotion> unQualifiedPromotions) {
            results.unQualifiedPromotions = unQualifiedPromotions;
            return this;
        }

        @NonNull
        public Builder foundTopEdge(boolean foundTopEdge) {
            results.foundTopEdge = foundTopEdge;
            return this;
        }

        @NonNull
        public Builder foundBottomEdge(boolean foundBottomEdge) {
            results.foundBottomEdge = foundBottomEdge;
            return this;
        }

        @NonNull
        public Builder duplicateBlinkReceiptIds(List<String> duplicateBlinkReceiptIds) {
            results.duplicateBlinkReceiptIds = duplicateBlinkReceiptIds;
            return this;
        }

        @NonNull
        public Builder duplicate(boolean duplicate) {
            results.duplicate = duplicate;
            return this;
        }

        @NonNull
        public Builder fraudulent(boolean fraudulent) {
            results.fraudulent = fraudulent;
            return this;
        }

        @NonNull
        public Builder paymentTerminalId(StringType paymentTerminalId) {
            results.paymentTerminalId = paymentTerminalId;
            return this;
        }

        @NonNull
        public Builder paymentTransactionId(StringType paymentTransactionId) {
            results.paymentTransactionId = paymentTransactionId;
            return this;
        }

        @NonNull
        public Builder qualifiedSurveys(List<Survey> qualifiedSurveys) {
            results.qualifiedSurveys = qualifiedSurveys;
            return this;
        }

        @NonNull
        public Builder rawBasket(String rawBasket) {
            results.rawBasket = rawBasket;
            return this;
        }

        @NonNull
        public Builder rawTripHeader(String rawTripHeader) {
            results.rawTripHeader = rawTripHeader;
            return this;
        }

        @NonNull
        public Builder rawTripFooter(String rawTripFooter) {
            results.rawTripFooter = rawTripFooter;
            return this;
        }

        @NonNull
        public Builder cashback(float cashback) {
            results.cashback = cashback;
            return this;
        }

        @NonNull
        public Builder memberNumber(String memberNumber) {
            results.memberNumber = memberNumber;
            return this;
        }

        @NonNull
        public ScanResults build() {
            // Returns the same instance on every call, so two builds give one object, and setters
            // called after build change results already handed out.
            return results;
        }
    }
}
