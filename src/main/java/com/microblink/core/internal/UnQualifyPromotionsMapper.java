/*
 * Turns the service's unqualified promotions into Promotion objects, one for each entry and in the
 * same order. Each one carries the promotion's id and slug and the code and message of its first
 * error.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Promotion;
import com.microblink.core.internal.services.PromoInfo;
import com.microblink.core.internal.services.PromotionException;
import com.microblink.core.internal.services.QualifyingPromotion;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotions a receipt did not qualify for, each with its first reason.
 */
public final class UnQualifyPromotionsMapper {
    @NonNull
    public List<Promotion> transform(@Nullable final List<QualifyingPromotion> unqualified) {
        final List<Promotion> promotions = new ArrayList<>();
        // A null list gives an empty, mutable list, never null.
        if (unqualified == null) {
            return promotions;
        }
        for (QualifyingPromotion promotion : unqualified) {
            final PromoInfo info = promotion.promotion();
            // Only the first error is used. If the error list is null or empty, the code becomes 0
            // and the message null, in the same way that a missing PromoInfo gives id 0 and a null
            // slug.
            final PromotionException error = promotion.errors() != null && !promotion.errors().isEmpty() ? promotion.errors().get(0) : null;
            promotions.add(new Promotion(info != null ? info.id() : 0, info != null ? info.slug() : null, null, null,
                    error != null ? error.code() : 0, error != null ? error.message() : null, null, null));
        }
        return promotions;
    }
}
