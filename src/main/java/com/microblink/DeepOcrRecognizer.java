/*
 * Recognizes text by sending a BitmapFrame's bitmap and settings to the native Sdk.performOcr and
 * returning its OcrResult; PDF frames are rejected.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.country.Country;

import java.util.Objects;

final class DeepOcrRecognizer implements OcrRecognizer {

    static {
        // Loads the native library when the class loads, before performOcr can be reached.
        NativeLibraryLoader.loadNativeLibrary();
    }

    @NonNull
    private final Sdk sdk;

    public DeepOcrRecognizer(@NonNull Sdk sdk) {
        Objects.requireNonNull(sdk);
        this.sdk = sdk;
    }

    @Override
    public OcrResult bitmap(@NonNull BitmapFrame bitmapFrame) {
        final int retailerId = bitmapFrame.retailerId();
        // A null country code falls back to the United States ISO code.
        final String countryCode = bitmapFrame.countryCode() != null ? bitmapFrame.countryCode() : Country.UNITED_STATES.isoCode();

        // frameIndex() <= 0 is passed as a flag, so index 0 and the unset default 0 behave the
        // same, as do negative values.
        return sdk.performOcr(retailerId,
                bitmapFrame.ocrCorrections(),
                bitmapFrame.bitmap(),
                countryCode,
                bitmapFrame.csv(),
                bitmapFrame.frameIndex() <= 0,
                bitmapFrame.bannerId(),
                bitmapFrame.invertedOcr()
        );
    }

    @Override
    @NonNull
    public OcrResult pdf(@NonNull PdfFrame pdfRecognizerData) {
        // Always throws, whatever frame is given.
        throw new UnsupportedOperationException("pdf frame is not supported");
    }
}
