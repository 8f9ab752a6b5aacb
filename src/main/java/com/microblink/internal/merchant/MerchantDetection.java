/*
 * A holder for one merchant result, which stays null until it is set.
 */
package com.microblink.internal.merchant;

/**
 * What a merchant lookup detected. The engine fills the field by name.
 */
public final class MerchantDetection {
    public MerchantResult merchantResult;
}
