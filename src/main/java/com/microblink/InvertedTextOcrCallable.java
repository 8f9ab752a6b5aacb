/*
 * Runs on-device OCR in inverted-text mode on one saved frame. call decodes the file, scales it
 * with BitmapUtils.createScaledBitmap and wraps it in a BitmapFrame tagged with the receipt id and
 * the stored frame, retailer, banner, country and correction settings. It then passes the frame to
 * the OcrRecognizer. A file that doesn't decode, or any exception during recognition, gives an
 * empty OcrResult instead.
 */
package com.microblink;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.microblink.internal.BitmapUtils;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Helper for queuing single inverted text recognition call.
 */
public class InvertedTextOcrCallable implements Callable<OcrResult> {
    @NonNull
    private final OcrRecognizer recognizer;
    @NonNull
    private final File file;
    @NonNull
    private final String countryCode;
    @NonNull
    private final String receiptId;
    private final int frameIndex;
    private final int bannerId;
    private final int retailerId;
    private final boolean ocrCorrections;

    public InvertedTextOcrCallable(@NonNull final OcrRecognizer ocrRecognizer,
                                   @NonNull final File file,
                                   @NonNull final String countryCode,
                                   @NonNull final String receiptId,
                                   final int frameIndex,
                                   final int bannerId,
                                   final int retailerId,
                                   final boolean ocrCorrections) {
        this.recognizer = ocrRecognizer;
        // The country code is stored as given; unlike InvertedTextLinuxCallable there is no
        // fallback when it is empty.
        this.countryCode = countryCode;
        this.receiptId = receiptId;
        this.frameIndex = frameIndex;
        this.file = file;
        this.bannerId = bannerId;
        this.retailerId = retailerId;
        this.ocrCorrections = ocrCorrections;
    }

    @NonNull
    @Override
    public OcrResult call() {
        Bitmap bitmap = BitmapUtils.decodeFile(file);
        if (bitmap == null) {
            return new OcrResult();
        }

        Bitmap reduced = null;
        OcrResult result;
        try {
            reduced = BitmapUtils.createScaledBitmap(bitmap);
            BitmapFrame frame = new BitmapFrame(receiptId, reduced);
            // invertedOcr(true) is set on every frame whatever the constructor arguments, so this
            // callable always asks for inverted recognition.
            result = recognizer.bitmap(frame.frameIndex(frameIndex)
                    .retailerId(retailerId)
                    .countryCode(countryCode)
                    .ocrCorrections(ocrCorrections)
                    .invertedOcr(true)
                    .bannerId(bannerId));
            return result;
        } catch (Exception throwable) {
            LogcatManager.event().exception(() -> throwable);
        } finally {
            // Both bitmaps are recycled after the recognizer returns or throws; reduced is still
            // null here if scaling threw.
            BitmapUtils.recycle(bitmap);
            BitmapUtils.recycle(reduced);
        }
        return new OcrResult();
    }
}
