/*
 * A plain holder filled by the engine; OcrPhoneMapper reads both fields.
 */
package com.microblink.internal;

/**
 * A phone number as the recognizer engine read it.
 */
public final class OcrPhone {
    public String itemText;
    public float itemTextConfidence;
}
