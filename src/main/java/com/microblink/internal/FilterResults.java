/*
 * Plain holder for the engine's verdicts on one frame, filled field by field; toString leaves out
 * the edges.
 */
package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.EdgeDetection;

/**
 * What the recognizer engine says of a captured frame: blurry, a receipt at all, a screen photo.
 */
public final class FilterResults {
    public boolean blurry;
    public boolean receipt;
    public boolean screen;
    public EdgeDetection edges;

    @NonNull
    @Override
    public String toString() {
        return "FilterResults{blurry=" + blurry + ", receipt=" + receipt + ", screen=" + screen + '}';
    }
}
