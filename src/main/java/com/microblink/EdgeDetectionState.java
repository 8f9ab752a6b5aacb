/*
 * Each constant carries a fixed int code in declaration order, so the code rises as the receipt
 * comes better into frame.
 */
package com.microblink;

/**
 * What edge detection says of a frame: no receipt edges, the receipt too far, or its edges found.
 */
public enum EdgeDetectionState {
    NO_EDGES(0), MOVE_CLOSER(1), EDGES_FOUND(2);

    private final int state;

    EdgeDetectionState(final int state) {
        this.state = state;
    }

    /**
     * The state's code: 0 no edges, 1 move closer, 2 edges found.
     */
    public int state() {
        return state;
    }
}
