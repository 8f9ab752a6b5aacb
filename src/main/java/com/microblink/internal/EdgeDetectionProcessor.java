/*
 * Chooses which camera frames get edge detection and grades what the engine finds. Callers count
 * each frame with incrementFrameCount, ask shouldRunEdgeDetection, and hand the edges to process.
 * process also counts frames where the receipt filled enough of the view, and once that count
 * reaches the limit no frame is chosen again. Every method locks the instance, so both counters
 * stay consistent across threads.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.EdgeDetection;
import com.microblink.EdgeDetectionConfiguration;
import com.microblink.EdgeDetectionResult;
import com.microblink.EdgeDetectionState;

/**
 * Decides which frames get edge detection and what their edges mean. Detection runs on every
 * frameFrequency-th frame (from the first when edges begin immediately) and stops once
 * framesAboveThresholdLimit frames showed the receipt filling edgeContentThreshold percent.
 */
public final class EdgeDetectionProcessor {
    @NonNull
    private final EdgeDetectionConfiguration configuration;
    private int frameCount;
    private int aboveThresholdCount;

    public EdgeDetectionProcessor(@NonNull final EdgeDetectionConfiguration configuration) {
        this.configuration = configuration;
    }

    public int minimumEdgeBlurScore() {
        return configuration.minimumBlurScore();
    }

    public synchronized void incrementFrameCount() {
        frameCount++;
    }

    public synchronized boolean isNthFrame() {
        // A frequency of 0 or 1 selects every frame and also avoids a modulo by zero; with a
        // frequency of 3, counts 3, 6 and 9 qualify.
        return configuration.frameFrequency() <= 1 || frameCount % configuration.frameFrequency() == 0;
    }

    public synchronized boolean aboveThresholdCountAtLimit() {
        return aboveThresholdCount >= configuration.framesAboveThresholdLimit();
    }

    public synchronized boolean shouldRunEdgeDetection() {
        // frameCount <= 1 covers counts 0 and 1, so an immediate start also runs before the first
        // multiple of the frequency.
        return !aboveThresholdCountAtLimit() && (isNthFrame() || configuration.beginEdgesImmediately() && frameCount <= 1);
    }

    @NonNull
    public synchronized EdgeDetectionResult process(@NonNull final EdgeDetection edges, final int width, final int height) {
        final EdgeDetectionState state;
        if (edges.noEdgesFound) {
            state = EdgeDetectionState.NO_EDGES;
        } else if (edges.contentPercentForMoveCloser < configuration.edgeContentThreshold()) {
            state = EdgeDetectionState.MOVE_CLOSER;
        } else {
            state = EdgeDetectionState.EDGES_FOUND;
        }
        // The counter reads contentPercent while the state above reads
        // contentPercentForMoveCloser, so a frame can be counted as filled yet still report
        // MOVE_CLOSER.
        if (!edges.noEdgesFound && edges.contentPercent >= configuration.edgeContentThreshold()) {
            aboveThresholdCount++;
        }
        return new EdgeDetectionResult(state, edges.rectangle(), edges.rectangleAsPercentange(width, height),
                edges.contentPercent, edges.foundTopEdge, edges.foundBottomEdge);
    }
}
