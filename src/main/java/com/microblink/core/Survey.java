/*
 * Holds a survey id and slug, immutable once built; SurveyResponseMapper creates one per response
 * and passes both values through unchecked.
 */
package com.microblink.core;

import androidx.annotation.Keep;

/**
 * A survey the receipt qualifies its shopper for.
 */
@Keep
public final class Survey {
    private final long id;
    private final String slug;

    public Survey(long id, String slug) {
        this.id = id;
        this.slug = slug;
    }

    public long id() {
        return id;
    }

    public String slug() {
        return slug;
    }
}
