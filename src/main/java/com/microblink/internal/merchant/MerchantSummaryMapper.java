/*
 * Rewrites each key of a summary map into the form merchant_detection[key] and keeps the values
 * unchanged, so "name" becomes "merchant_detection[name]".
 */
package com.microblink.internal.merchant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A mapper that wraps every key of a merchant summary map into a "merchant_detection[key]" key.
 */
public final class MerchantSummaryMapper implements Mapper<Map<String, String>, Map<String, String>> {

    @Nullable
    @Override
    public Map<String, String> transform(@NonNull final Map<String, String> input) {
        final Map<String, String> map = new HashMap<>();
        // A null or empty input yields an empty map, not null.
        if (!CollectionUtils.isNullOrEmpty(input)) {
            for (final Map.Entry<String, String> entry : input.entrySet()) {
                map.put(merchantDetectKey(entry.getKey()), entry.getValue());
            }
        }

        return map;
    }

    private String merchantDetectKey(final String key) {
        // Null and empty keys both become "merchant_detection[]", so if both appear, one value
        // overwrites the other.
        return String.format(Locale.US, "merchant_detection[%s]", StringUtils.isNullOrEmpty(key) ? "" : key);
    }
}
