/*
 * Bundles scan results with their media and a processing flag. The two references are fixed at
 * construction, while the flag can be changed later through processing(boolean).
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

public class PreliminaryResult implements RecognizerResult {

    @NonNull
    private final ScanResults results;

    @NonNull
    private final Media media;

    /**
     * Not final, unlike the other fields, so the same result object can be re-marked after it is
     * created.
     */
    private boolean processing;

    public PreliminaryResult(@NonNull ScanResults results, @NonNull Media media, boolean processing) {
        this.results = results;
        this.media = media;
        this.processing = processing;
    }

    public void processing(boolean processing) {
        this.processing = processing;
    }

    public boolean processing() {
        return processing;
    }

    /**
     * Starts with processing set to false.
     */
    public PreliminaryResult(@NonNull ScanResults results, @NonNull Media media) {
        this(results, media, false);
    }

    @NonNull
    public Media media() {
        return media;
    }

    @NonNull
    public ScanResults results() {
        return results;
    }

    @NonNull
    @Override
    public String toString() {
        return "PreliminaryResult{" +
                "results=" + results +
                ", media=" + media +
                ", processing=" + processing +
                '}';
    }
}
