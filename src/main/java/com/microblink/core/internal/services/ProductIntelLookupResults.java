/*
 * Wraps a product intelligence reply together with what describes the exchange: the raw text, HTTP
 * status, sent parameters, duration and any error. The reply is fixed at construction and is never
 * null. The other fields are filled afterwards through chained setters that each return this.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A product intelligence answer with how it was asked and got: an empty answer when none came.
 */
public final class ProductIntelLookupResults {
    @NonNull
    private final ProductIntelResults data;
    private String raw;
    /**
     * 0 until statusCode is called.
     */
    private int statusCode;
    private Map<String, String> parameters;
    private long duration;
    /**
     * Null unless throwable was called.
     */
    private Throwable throwable;

    public ProductIntelLookupResults() {
        this(new ProductIntelResults());
    }

    public ProductIntelLookupResults(@Nullable final ProductIntelResults data) {
        // A null reply is replaced by an empty ProductIntelResults, so data() never needs a null
        // check, although its results list can still be null.
        this.data = data != null ? data : new ProductIntelResults();
    }

    @NonNull
    public ProductIntelResults data() {
        return data;
    }

    @NonNull
    public ProductIntelLookupResults raw(String raw) {
        this.raw = raw;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults statusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults parameters(Map<String, String> parameters) {
        this.parameters = parameters;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults duration(long duration) {
        this.duration = duration;
        return this;
    }

    @NonNull
    public ProductIntelLookupResults throwable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public String raw() {
        return raw;
    }

    public int statusCode() {
        return statusCode;
    }

    public Map<String, String> parameters() {
        return parameters;
    }

    public long duration() {
        return duration;
    }

    public Throwable throwable() {
        return throwable;
    }
}
