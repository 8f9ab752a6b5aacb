/*
 * A plain mutable holder that pairs one candidate text value with its confidence score.
 */
package com.microblink.internal.candidate;

/**
 * One reading of a receipt field among several, with its confidence.
 */
public final class Candidate {
    public String value;
    public float confidence;
}
