/*
 * Flattens the merchant store and the receipt into string pairs: one entry per lookup source, then
 * banner_id, then merchant_name when the receipt has one.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.Receipt;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.merchant.dto.Merchant;
import com.microblink.internal.merchant.dto.MerchantStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What each merchant lookup of the scan found, by its source, with the banner and the receipt's
 * merchant name, for the scan summary and the duplicate search.
 */
public final class MerchantDetectionResultsMapper implements Mapper<Map<String, String>, Receipt> {
    @NonNull
    private final MerchantStore store;
    private final int bannerId;

    public MerchantDetectionResultsMapper(@NonNull final MerchantStore store, final int bannerId) {
        this.store = store;
        this.bannerId = bannerId;
    }

    @NonNull
    @Override
    public Map<String, String> transform(@NonNull final Receipt receipt) {
        final Map<String, String> results = new HashMap<>();
        for (Merchant merchant : store.asList()) {
            // Locale.US keeps the keys stable on devices with locales such as Turkish. When two
            // merchants come from one source, only the later name remains.
            results.put(merchant.getSource().name().toLowerCase(Locale.US), merchant.getName());
        }
        results.put("banner_id", String.valueOf(bannerId));
        final String name = TypeValueUtils.value(receipt.merchantName());
        // A receipt without a merchant name leaves the key out rather than storing null.
        if (name != null) {
            results.put("merchant_name", name);
        }
        return results;
    }
}
