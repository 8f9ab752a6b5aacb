/*
 * Maps a LogoResult to a Merchant.LogoMerchant by looking up the logo's class name in the
 * LogoRepository for its name, channel and banner id.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.logo.LogoRepository;
import com.microblink.internal.merchant.dto.Merchant;

/**
 * Turns a detected logo into a merchant through the merchant table; the name is empty when the
 * table does not know the logo.
 */
public final class LogoMerchantMapper implements Mapper<Merchant.LogoMerchant, LogoResult> {
    @NonNull
    private final LogoRepository repository;

    public LogoMerchantMapper(@NonNull final LogoRepository repository) {
        this.repository = repository;
    }

    @Override
    public Merchant.LogoMerchant transform(@NonNull final LogoResult source) {
        // The class name and detection confidence become one StringType key, used for all three
        // repository lookups.
        final StringType logo = TypeValueUtils.valueOf(source.className, source.confidence);
        final StringType name = repository.friendlyName(logo);
        final StringType channel = repository.channel(logo);
        // The detector's confidence is passed through unchanged as the merchant's confidence.
        return new Merchant.LogoMerchant(name != null ? name.value() : "", TypeValueUtils.value(channel),
                repository.bannerId(logo), source.confidence);
    }
}
