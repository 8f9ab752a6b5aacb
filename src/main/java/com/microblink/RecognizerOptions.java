/*
 * Bundles the OcrRecognizer for one recognize call with an async flag that defaults to false; the
 * async setter returns this so it chains onto construction, as dispatch does.
 */
package com.microblink;

import androidx.annotation.NonNull;

final class RecognizerOptions {

    @NonNull
    private final OcrRecognizer recognizer;
    private boolean async = false;

    public boolean async() {
        return async;
    }

    public RecognizerOptions async(boolean async) {
        this.async = async;
        return this;
    }

    public RecognizerOptions(@NonNull OcrRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @NonNull
    public OcrRecognizer recognizer() {
        return recognizer;
    }

    @Override
    public String toString() {
        return "RecognizerOptions{" +
                "recognizer=" + recognizer +
                ", async=" + async +
                '}';
    }
}
