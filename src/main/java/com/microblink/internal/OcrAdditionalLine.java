/*
 * A plain holder; line places it among the receipt's other read lines.
 */
package com.microblink.internal;

/**
 * An extra line printed under a product. The engine fills the fields by name.
 */
public final class OcrAdditionalLine {
    public String text;
    public float textConfidence;
    public int line;
}
