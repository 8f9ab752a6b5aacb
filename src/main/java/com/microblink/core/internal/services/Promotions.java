package com.microblink.core.internal.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * represents a class that holds a reference to qualifying and unqualified {@link QualifyingPromotion}.
 * Also holds a collection of {@link PromotionException}s that may have occurred during retrieval of
 * promotions.
 *
 *
 * @see PromotionService
 * @see PromotionQuery
 * @see QualifyingPromotion
 */
@Keep
public final class Promotions {

    @SerializedName("message")
    private String message;
    @SerializedName("qualified")
    private List<QualifyingPromotion> qualified;
    @SerializedName("unqualified")
    private List<QualifyingPromotion> unqualified;
    @SerializedName("errors")
    private List<PromotionException> errors;
    @SerializedName("survey_qualified")
    private List<SurveyResponse> surveys;
    /**
     * Gson skips transient fields, so these never come from JSON and are set only through the
     * chained setters after parsing.
     */
    private transient int code;
    private transient long duration;
    private transient String id;
    private transient Map<String, String> fields;
    private transient String raw;

    public int code() {
        return code;
    }

    public long duration() {
        return duration;
    }

    public Map<String, String> fields() {
        return fields;
    }

    public String id() {
        return id;
    }

    public String message() {
        return message;
    }

    public String raw() {
        return raw;
    }

    @NonNull
    public Promotions code(int code) {
        this.code = code;
        return this;
    }

    @NonNull
    public Promotions duration(long duration) {
        this.duration = duration;
        return this;
    }

    @NonNull
    public Promotions fields(@NonNull Map<String, String> fields) {
        this.fields = fields;
        return this;
    }

    @NonNull
    public Promotions id(@NonNull String id) {
        this.id = id;
        return this;
    }

    /**
     * message is also a JSON field, so this setter overwrites any parsed value.
     */
    @NonNull
    public Promotions message(String message) {
        this.message = message;
        return this;
    }

    @NonNull
    public Promotions raw(String raw) {
        this.raw = raw;
        return this;
    }

    /**
     * Errors reported by the promotion service for a
     * {@link PromotionServiceImpl#promotions(String, PromotionQuery)} request.
     *
     * @return this object contains all collected errors (if any) for promotions retrieval request.
     */
    @Nullable
    public List<PromotionException> errors() {
        // Like the other list getters, this returns the parsed list directly and returns null when
        // the key was absent from the JSON.
        return errors;
    }

    /**
     * A list of all promotions discovered by promotions service that are valid in respect to a receipt.
     *
     * @return this object contains data about available promotions.
     */
    @Nullable
    public List<QualifyingPromotion> qualified() {
        return qualified;
    }

    /**
     * A list of all promotions discovered by promotions surveys service.
     * @return this object contains data about available survey promotions.
     */
    @Nullable
    public List<SurveyResponse> surveys() {
        return surveys;
    }

    /**
     * A list of all promotions discovered by promotions service that are <b>not</b> valid in respect
     * to the receipt.
     *
     * @return this object contains data about available promotions.
     */
    @Nullable
    public List<QualifyingPromotion> unqualified() {
        return unqualified;
    }

    /**
     * Will print out raw information contained in this instance.
     * @return string that contains information about instance.
     */
    @NonNull
    @Override
    public String toString() {
        // raw is left out of this output.
        return "Promotions{" +
                "message='" + message + '\'' +
                ", qualified=" + qualified +
                ", unqualified=" + unqualified +
                ", errors=" + errors +
                ", surveys=" + surveys +
                ", code=" + code +
                ", duration=" + duration +
                ", id='" + id + '\'' +
                ", fields=" + fields +
                '}';
    }
}
