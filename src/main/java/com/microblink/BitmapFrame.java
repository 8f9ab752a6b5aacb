/*
 * Carries one bitmap into OCR together with the settings that travel with it: a receipt
 * identifier, retailer and banner ids, a country code, a frame index, two OCR flags and a CSV
 * table. The bitmap and identifier are fixed at construction. Every other field is set through a
 * chained setter that returns this and is read through a same-named getter with no arguments.
 * DeepOcrRecognizer reads these values and passes them to the native OCR call. There it
 * substitutes the United States code when countryCode is null and turns frameIndex into a yes/no
 * flag.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.core.Retailer;

import java.util.List;
import java.util.Objects;

public final class BitmapFrame {

    /**
     * Stays 0 until retailerId(int) is called; DeepOcrRecognizer passes it unchanged to
     * performOcr.
     */
    private int retailerId;
    private boolean ocrCorrections = false;
    private boolean invertedOcr = false;

    @NonNull
    private final Bitmap bitmap;
    private String countryCode;
    @NonNull
    private final String blinkReceiptId;
    private int frameIndex;
    /**
     * Starts at the UNKNOWN retailer's banner id, so a frame that is never given a banner reports
     * that value rather than 0.
     */
    private int bannerId = Retailer.UNKNOWN.bannerId();
    /**
     * Null until csv(...) is called; the rows are stored and handed on as given, so later changes
     * to the caller's lists show through here.
     */
    private List<List<String>> csv;

    public int bannerId() {
        return bannerId;
    }

    public String countryCode() {
        return countryCode;
    }

    @NonNull
    public BitmapFrame csv(List<List<String>> csv) {
        this.csv = csv;
        return this;
    }

    public int frameIndex() {
        return frameIndex;
    }

    public boolean invertedOcr() {
        return invertedOcr;
    }

    public boolean ocrCorrections() {
        return ocrCorrections;
    }

    public int retailerId() {
        return retailerId;
    }

    @NonNull
    public BitmapFrame bannerId(int bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    @NonNull
    public BitmapFrame countryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public List<List<String>> csv() {
        return csv;
    }

    @NonNull
    public BitmapFrame frameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
        return this;
    }

    @NonNull
    public BitmapFrame invertedOcr(boolean invertedOcr) {
        this.invertedOcr = invertedOcr;
        return this;
    }

    @NonNull
    public BitmapFrame ocrCorrections(boolean ocrCorrections) {
        this.ocrCorrections = ocrCorrections;
        return this;
    }

    @NonNull
    public BitmapFrame retailerId(int retailerId) {
        this.retailerId = retailerId;
        return this;
    }

    /**
     * Only blinkReceiptId is checked at runtime: a null id throws NullPointerException before any
     * field is assigned, while the bitmap relies on the annotation alone.
     */
    public BitmapFrame(@NonNull String blinkReceiptId, @NonNull Bitmap bitmap) {
        Objects.requireNonNull(blinkReceiptId);
        this.blinkReceiptId = blinkReceiptId;
        this.bitmap = bitmap;
    }

    @NonNull
    public Bitmap bitmap() {
        return bitmap;
    }

    @NonNull
    public String blinkReceiptId() {
        return blinkReceiptId;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field, including the bitmap's own toString and every CSV row, so the output
        // grows with the table.
        return "RecognizerDataItem{"
                + "retailerId=" + retailerId
                + ", ocrCorrections=" + ocrCorrections
                + ", invertedOcr=" + invertedOcr
                + ", bitmap=" + bitmap
                + ", countryCode='" + countryCode + '\''
                + ", blinkReceiptId='" + blinkReceiptId + '\''
                + ", frameIndex=" + frameIndex
                + ", bannerId=" + bannerId
                + ", csv=" + csv
                + '}';
    }
}
