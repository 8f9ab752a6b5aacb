package com.microblink;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * <p>
 * This class represents result of Edge Detection processing. Besides the detected edges,
 * it carries the edge detection state, which is byproduct of the processing algorithm logic.
 */
public final class EdgeDetectionResult implements RecognizerResult {


    @NonNull
    private final RectF edges;
    @NonNull
    private final EdgeDetectionState state;
    /**
     * Unlike edges and state, this is not marked NonNull and may be null.
     */
    private final RectF edgesToPercentage;
    private final float contentPercent;
    private final boolean foundBottomEdge;
    private final boolean foundTopEdge;

    /**
     * foundTopEdge comes before foundBottomEdge here, while the fields list bottom first. Both are
     * booleans, so swapped arguments still compile.
     */
    public EdgeDetectionResult(@NonNull EdgeDetectionState state, @NonNull RectF edges, RectF edgesToPercentage, float contentPercent, boolean foundTopEdge, boolean foundBottomEdge) {
        this.state = state;
        this.contentPercent = contentPercent;
        this.foundBottomEdge = foundBottomEdge;
        this.foundTopEdge = foundTopEdge;
        this.edges = edges;
        this.edgesToPercentage = edgesToPercentage;
    }

    /**
     * Returns percent of paper in frame, which should have values between 0 and 100
     */
    public float contentPercent() {
        return this.contentPercent;
    }

    /**
     * The left, top, right, and bottom coordinates of document.
     */
    @NonNull
    public RectF edges() {
        // Returns the stored RectF itself. A caller that changes it also changes this result.
        return this.edges;
    }

    public RectF edgesToPercentage() {
        return this.edgesToPercentage;
    }

    /**
     * Returns if bottom edge of the document have been found
     */
    public boolean foundBottomEdge() {
        return this.foundBottomEdge;
    }

    /**
     * Returns if top edge of the document have been found
     */
    public boolean foundTopEdge() {
        return this.foundTopEdge;
    }

    /**
     * Returns current state of Edge detection processing logic
     */
    @NonNull
    public EdgeDetectionState state() {
        return this.state;
    }

    @Override
    public String toString() {
        return "EdgeDetectionResult{" +
                "state=" + state +
                ", contentPercent=" + contentPercent +
                ", foundBottomEdge=" + foundBottomEdge +
                ", foundTopEdge=" + foundTopEdge +
                ", edges=" + edges +
                ", edgesToPercentage=" + edgesToPercentage +
                '}';
    }


}
