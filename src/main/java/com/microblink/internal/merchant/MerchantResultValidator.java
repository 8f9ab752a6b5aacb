/*
 * A predicate on a merchant result; the argument may be null, so each implementation must handle
 * null.
 */
package com.microblink.internal.merchant;

import androidx.annotation.Nullable;

/**
 * Decides whether a store lookup's merchant result can be used.
 */
public interface MerchantResultValidator {
    boolean valid(@Nullable MerchantResult result);
}
