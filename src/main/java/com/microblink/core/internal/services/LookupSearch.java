/*
 * Holds one receipt product to send to product intelligence, filled only through Builder. Each
 * builder method sets related fields together, so a text and its confidence always arrive in one
 * call. build hands back the very object the builder filled, so a builder yields one shared
 * instance, and setters called after build still change it.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * One product to ask product intelligence about, as read off the receipt.
 */
public final class LookupSearch {
    private String description;
    private String productNumber;
    /**
     * Boxed, so a price that prices never set, or set to null, stays null rather than 0.
     */
    private Float unitPrice;
    private Float fullPrice;
    /**
     * The confidence that goes with description. It is 0 if description was never called.
     */
    private float rsdConfidence;
    /**
     * The confidence that goes with productNumber. It is 0 if productNumber was never called.
     */
    private float rpnConfidence;
    private String rsdPrefix;
    private String rsdPostfix;
    /**
     * Held as given, not copied.
     */
    private List<String> subProductsRsd;
    private boolean hasWeight;

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public String description() {
        return description;
    }

    public String productNumber() {
        return productNumber;
    }

    public Float unitPrice() {
        return unitPrice;
    }

    public Float fullPrice() {
        return fullPrice;
    }

    public float rsdConfidence() {
        return rsdConfidence;
    }

    public float rpnConfidence() {
        return rpnConfidence;
    }

    public String rsdPrefix() {
        return rsdPrefix;
    }

    public String rsdPostfix() {
        return rsdPostfix;
    }

    public List<String> subProductsRsd() {
        return subProductsRsd;
    }

    public boolean hasWeight() {
        return hasWeight;
    }

    public static final class Builder {
        /**
         * Every builder method writes straight into this single instance.
         */
        private final LookupSearch search = new LookupSearch();

        /**
         * Sets the text and its confidence together, and a later call replaces both.
         */
        public Builder description(String description, float confidence) {
            search.description = description;
            search.rsdConfidence = confidence;
            return this;
        }

        public Builder productNumber(String productNumber, float confidence) {
            search.productNumber = productNumber;
            search.rpnConfidence = confidence;
            return this;
        }

        public Builder prices(Float unitPrice, Float fullPrice) {
            search.unitPrice = unitPrice;
            search.fullPrice = fullPrice;
            return this;
        }

        public Builder affixes(String rsdPrefix, String rsdPostfix) {
            search.rsdPrefix = rsdPrefix;
            search.rsdPostfix = rsdPostfix;
            return this;
        }

        public Builder subProductsRsd(List<String> subProductsRsd) {
            search.subProductsRsd = subProductsRsd;
            return this;
        }

        public Builder hasWeight(boolean hasWeight) {
            search.hasWeight = hasWeight;
            return this;
        }

        /**
         * Returns the same instance on every call, so two builds from one builder are the same
         * object.
         */
        public LookupSearch build() {
            return search;
        }
    }
}
