/*
 * Contract for turning one camera frame or one PDF into an OcrResult.
 */
package com.microblink;

import androidx.annotation.NonNull;

/**
 * Reads a receipt frame or PDF into an OcrResult.
 */
interface OcrRecognizer {
    OcrResult bitmap(@NonNull BitmapFrame bitmapFrame);

    @NonNull
    OcrResult pdf(@NonNull PdfFrame pdfFrame);
}
