/*
 * Yelp's business search reply, mapped by Gson. Each business stays an untyped key-to-value map so
 * it can be passed on as JSON without a fixed schema.
 */
package com.microblink.internal.services.yelp;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Yelp's phone search reply; the recognizer engine reads it as JSON.
 */
public final class YelpBusinessLookupResponse {
    /**
     * Null when the reply has no businesses key.
     */
    @SerializedName("businesses") public List<Map<String, Object>> businesses;
    @SerializedName("total") public int total;
}
