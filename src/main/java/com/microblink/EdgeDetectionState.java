package com.microblink;

/**
 * What edge detection says of a frame: no receipt edges, the receipt too far, or its edges found.
 */
public enum EdgeDetectionState {
    NO_EDGES, MOVE_CLOSER, EDGES_FOUND
}
