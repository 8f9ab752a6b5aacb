/*
 * The Gson model of the duplicate check: flags for duplicate, fraudulent and error, a message, and
 * the ids of matching receipts. The boolean flags stay false when the reply omits them.
 */
package com.microblink.internal.services.duplicates;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the receipt service has seen the receipt before, and under which ids.
 */
public final class DuplicateSearchResponse {
    @SerializedName("duplicate") private boolean duplicate;
    @SerializedName("fraudulent") private boolean fraudulent;
    /**
     * The list stays empty when the key is absent, since Gson uses the implicit constructor, but
     * an explicit JSON null replaces it with null.
     */
    @SerializedName("duplicate_blink_receipt_ids") private List<String> duplicateBlinkReceiptIds = new ArrayList<>();
    @SerializedName("error") private boolean error;
    @SerializedName("message") private String message;

    public boolean duplicate() {
        return duplicate;
    }

    public boolean fraudulent() {
        return fraudulent;
    }

    public List<String> duplicateBlinkReceiptIds() {
        return duplicateBlinkReceiptIds;
    }

    public boolean error() {
        return error;
    }

    public String message() {
        return message;
    }
}
