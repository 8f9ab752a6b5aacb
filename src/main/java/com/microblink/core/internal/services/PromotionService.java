package com.microblink.core.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.LatLng;

import java.util.Map;

/**
 * Service for querying and debugging promotions in back-end. Implementations log internally and
 * exceptions are suppressed.
 *
 *
 * @see PromotionServiceImpl
 * @see Promotions
 * @see SurveyResponse
 */
public interface PromotionService {

    /**
     * Sends a debug record of a promotions exchange and returns a readable outcome string.
     */
    @NonNull
    String debug(final int code, final Map<String, String> requests, @NonNull final Promotions promotions, final String blinkId, final long duration);

    /**
     * This method validates a receipt, described by {@param query}, against the promotion service.
     * Method returns null if a problem occurs.
     *
     * @param user   identifier set on the returned {@link Promotions}
     * @param query   criteria for searching promotions
     *
     * @return an object containing information about available promotions in back-end or null if a
     * problem occurred
     */
    @Nullable
    Promotions promotions(@NonNull final String user, @NonNull final PromotionQuery query);

    /**
     * Either argument may be null. Returns null when the lookup fails.
     */
    @Nullable
    SearchByAudienceUser search(@Nullable final String userId, @Nullable final LatLng local);
}
