/*
 * Holds a promotion slug and its activation date, which Gson maps from the JSON keys slug and
 * activation_date, and can format that date as text.
 */
package com.microblink.core;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.microblink.core.internal.DateUtils;

import java.util.Date;

/**
 * A promotion the shopper activated, and when.
 */
@Keep
public final class Activation {
    @SerializedName("slug")
    private final String slug;
    @SerializedName("activation_date")
    private final Date activationDate;

    public Activation(String slug, Date activationDate) {
        this.slug = slug;
        this.activationDate = activationDate;
    }

    public String slug() {
        return slug;
    }

    public Date activationDate() {
        return activationDate;
    }

    @Nullable
    public String activationDateAsString() {
        // Returns null when no date was set; otherwise DateUtils formats the date with
        // ERECEIPT_SHORT_DATE_WITH_TIME_FORMATTER.
        return activationDate != null ? DateUtils.dateToString(DateUtils.ERECEIPT_SHORT_DATE_WITH_TIME_FORMATTER, activationDate) : null;
    }
}
