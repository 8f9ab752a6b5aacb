/*
 * Runs on whatever executor it is submitted to. call sends the raw text to the identification
 * service and, when that returns a retailer, turns it into a MerchantResult with
 * RawTextRetailerProcessor. A null answer from the service gives null. A new service is created on
 * every call, using the context held here.
 */
package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.services.RawTextRetailer;
import com.microblink.internal.services.RawTextRetailerIdentificationServiceImpl;

import java.util.concurrent.Callable;

/**
 * Names the merchant of a receipt from its whole text, through the receipt service.
 */
public final class RawTextRetailerCallable implements Callable<MerchantResult> {
    @NonNull
    private final Context context;
    @NonNull
    private final String rawText;

    public RawTextRetailerCallable(@NonNull final Context context, @NonNull final String rawText) {
        this.context = context;
        this.rawText = rawText;
    }

    @Nullable
    @Override
    public MerchantResult call() {
        final RawTextRetailer retailer = new RawTextRetailerIdentificationServiceImpl(context).identifyRetailer(rawText);
        return retailer != null ? new RawTextRetailerProcessor().process(retailer) : null;
    }
}
