/*
 * Accepts a merchant result only when it is non-null and has both a non-empty name and a non-empty
 * street.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

import com.microblink.core.internal.StringUtils;

/**
 * Refuses store results without a merchant name or without a street address.
 */
public final class MerchantResultValidatorInvalidStores implements MerchantResultValidator {
    @Override
    public boolean valid(@Nullable final MerchantResult result) {
        // The checks short-circuit, so a null result never reaches the field reads.
        return result != null && !StringUtils.isNullOrEmpty(result.name) && !StringUtils.isNullOrEmpty(result.street);
    }
}
