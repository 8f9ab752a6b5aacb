/*
 * The Gson model of the register's reply, keyed by capitalized JSON names; fields absent from the
 * reply stay null. businessName is a list, so several names can come back.
 */
package com.microblink.internal.services.abn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The business register's reply; the recognizer engine reads it as JSON.
 */
public final class ABNResponse {
    @SerializedName("Abn") public String abn;
    @SerializedName("EntityName") public String entityName;
    @SerializedName("AddressState") public String addressState;
    @SerializedName("AddressPostcode") public String addressPostcode;
    @SerializedName("BusinessName") public List<String> businessName;
    @SerializedName("Message") public String message;
}
