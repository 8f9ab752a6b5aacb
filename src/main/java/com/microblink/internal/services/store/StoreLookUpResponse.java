/*
 * Gson maps a store lookup reply onto this response: the JSON "data" array fills the store result
 * list and "message" fills the text. Both fields stay null when the reply lacks them.
 */
package com.microblink.internal.services.store;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.microblink.internal.services.ServiceResponse;

import java.util.List;

public class StoreLookUpResponse extends ServiceResponse {

    @SerializedName("data")
    private List<StoreResult> storeResult;

    @SerializedName("message")
    private String message;

    public String message() {
        return message;
    }

    public List<StoreResult> storeResult() {
        return storeResult;
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a debug string that includes the whole result list, so it relies on each
        // StoreResult's own toString.
        return "StoreLookUpResponse{" +
                "storeResult=" + storeResult +
                ", message='" + message + '\'' +
                '}';
    }
}
