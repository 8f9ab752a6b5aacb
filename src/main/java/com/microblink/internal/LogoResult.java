/*
 * Holds one logo guess from the engine, whose identity is its class name alone.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

/**
 * A logo the recognizer engine saw, by its class name and confidence. The engine builds it.
 */
public final class LogoResult {
    private static final float CONFIDENCE_THRESHOLD = 0.5f;

    @NonNull
    public final String className;
    /**
     * Starts at 0 and is set after construction, so a fresh result is below the threshold until
     * the engine fills it.
     */
    public float confidence;

    public LogoResult(@NonNull final String className) {
        this.className = className;
    }

    public boolean aboveConfidenceThreshold() {
        return confidence >= CONFIDENCE_THRESHOLD;
    }

    @Override
    public boolean equals(Object o) {
        // Confidence is ignored here, so in a set two guesses of the same class collapse into the
        // first one added.
        return o instanceof LogoResult && className.equals(((LogoResult) o).className);
    }

    @Override
    public int hashCode() {
        return className.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "LogoResult{className='" + className + "', confidence=" + confidence + '}';
    }
}
