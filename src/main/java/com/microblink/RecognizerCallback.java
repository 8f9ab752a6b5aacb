/*
 * Listener for a whole scan, where RecognizeDataCallback covers a single frame.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;

/**
 * Hears what a scan found along the way, its final results, and its failure.
 */
public interface RecognizerCallback {
    void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media);

    void onRecognizerException(@NonNull Throwable throwable);

    /**
     * Receives each intermediate RecognizerResult while the scan runs.
     */
    void onRecognizerResultsChanged(@NonNull RecognizerResult result);
}
