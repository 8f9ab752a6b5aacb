/*
 * One store as the receipt service describes it, mapped by Gson from snake_case keys. Absent keys
 * give null strings, and bannerId gives 0.
 */
package com.microblink.internal.services.store;

import com.google.gson.annotations.SerializedName;

/**
 * A store the receipt service knows; the recognizer engine reads it as JSON.
 */
public final class StoreResult {
    @SerializedName("name") public String name;
    /**
     * The only numeric field, so a missing value reads as 0 and not null.
     */
    @SerializedName("banner_id") public int bannerId;
    @SerializedName("store_number") public String storeNumber;
    @SerializedName("address") public String address;
    @SerializedName("city") public String city;
    @SerializedName("state") public String state;
    @SerializedName("zip") public String zip;
    @SerializedName("country") public String country;
    @SerializedName("phone") public String phone;
}
