/*
 * An immutable width and height pair; the values are stored as given, without checks.
 */
package com.microblink.internal;

/**
 * A width and height in pixels.
 */
public final class SizeCompat {
    public final int width;
    public final int height;

    public SizeCompat(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
