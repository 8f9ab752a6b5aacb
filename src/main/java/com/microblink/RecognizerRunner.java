/*
 * A Runnable that takes the receipt shared through Recognizer and reads the frame with the
 * configured OcrRecognizer. It folds the OcrResult into that receipt with OcrResultsTransformer
 * and then asks the MerchantManagerCompat for merchants. Every failure inside run reaches the
 * callback as a RecognizerException, and state 2 is then not reported. When
 * BlinkReceiptSdk.frameResults() is on, a FrameResults snapshot follows each recognized frame.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.OcrPhone;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.TaxMatch;
import com.microblink.internal.merchant.compat.MerchantManagerCompat;
import com.microblink.internal.phone.PhoneMatch;
import com.microblink.internal.phone.PhoneNumber;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Recognizes one frame into the scan's receipt and starts the merchant lookups its text allows:
 * the merchant table's name, each phone number, the tax id and, when asked, the logo. It reports
 * the work as states 4 (OCR running), 5 (OCR done), 6 (parsing results) and 2 (done).
 */
final class RecognizerRunner implements Runnable {
    @NonNull
    private final Sdk sdk;
    @NonNull
    private final Context context;
    @NonNull
    private final RecognizerOptions recognizerOptions;
    @NonNull
    private final ScanOptions options;
    /**
     * Position of this frame in the scan, passed to the recognizer along with the frame.
     */
    private final int frameIndex;
    @NonNull
    private final BitmapResult frame;
    @NonNull
    private final RecognizeDataCallback callback;

    RecognizerRunner(@NonNull Sdk sdk, @NonNull Context context, @NonNull RecognizerOptions recognizerOptions,
                     @NonNull ScanOptions options, int frameIndex, @NonNull BitmapResult frame,
                     @NonNull RecognizeDataCallback callback) {
        this.sdk = sdk;
        this.context = context;
        this.recognizerOptions = recognizerOptions;
        this.options = options;
        this.frameIndex = frameIndex;
        this.frame = frame;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The receipt lives in the Recognizer singleton and is shared by every frame of the
            // scan. Null means the recognizer was terminated, and the thrown exception reaches the
            // catch below like any other failure.
            final Receipt receipt = Recognizer.getInstance(context).receipt();
            if (receipt == null) {
                throw new RecognizerNotInitializedException("Recognizer was terminated before recognizing the frame!");
            }
            callback.onBlurScoreChange(frame.blurScore());
            callback.onProcessStateChanged(4);
            // The frame carries the banner id the receipt holds so far, which MerchantTransformer
            // may have set from an earlier match. It also carries LegacyMerchantManager's merchant
            // table and the SDK's OCR corrections.
            final OcrResult result = recognizerOptions.recognizer().bitmap(new BitmapFrame(receipt.blinkReceiptId(), frame.bitmap())
                    .frameIndex(frameIndex)
                    .countryCode(options.countryCode())
                    .ocrCorrections(BlinkReceiptSdk.ocrCorrections())
                    .bannerId(receipt.detectedBannerId())
                    .csv(LegacyMerchantManager.getInstance().merchants()));
            callback.onProcessStateChanged(5);
            // A null result skips parsing and lookups but still ends in state 2, so the callback
            // sees 4, 5, 2.
            if (result != null) {
                callback.onProcessStateChanged(6);
                // The transform runs before the snapshot, so FrameResults already includes this
                // frame.
                new OcrResultsTransformer(receipt).transform(result);
                findMerchants(result);
                if (BlinkReceiptSdk.frameResults()) {
                    callback.onRecognizerResult(frameResults(receipt));
                }
            }
        } catch (Exception e) {
            // A RecognizerException passes through as it is; any other exception is wrapped.
            // Returning here keeps state 2 from following a failure.
            callback.onRecognizerException(e instanceof RecognizerException ? (RecognizerException) e : new RecognizerException(e));
            return;
        }
        callback.onProcessStateChanged(2);
    }

    /**
     * What the scan's receipt holds after this frame.
     */
    @NonNull
    private static FrameResults frameResults(@NonNull final Receipt receipt) {
        final DateTime dateTime = receipt.purchaseDateTime();
        return FrameResults.newBuilder()
                .blinkReceiptId(receipt.blinkReceiptId())
                .receiptDate(dateTime != null ? dateTime.date() : null)
                .receiptTime(dateTime != null ? dateTime.time() : null)
                .total(receipt.total())
                .subTotal(receipt.subTotal())
                .taxes(receipt.taxes())
                .merchantName(receipt.merchantName())
                .storeAddress(receipt.storeAddress())
                .storeCity(receipt.storeCity())
                .storeState(receipt.storeState())
                .storeZip(receipt.storeZip())
                .storeCountry(receipt.storeCountry())
                .storePhone(receipt.storePhone())
                .foundTopEdge(receipt.foundTopEdge())
                .foundBottomEdge(receipt.foundBottomEdge())
                .build();
    }

    /**
     * Works from the OcrResult rather than the receipt, and stops silently when the Recognizer has
     * no merchant manager.
     */
    private void findMerchants(@NonNull final OcrResult result) {
        final MerchantManagerCompat merchants = Recognizer.getInstance(context).merchantManager();
        if (merchants == null) {
            return;
        }
        // The raw OCR text is split into lines: "A\nB" gives [A, B], and no text gives an empty
        // list. The phone and tax lookups both receive this list.
        final ArrayList<String> rawResults = new ArrayList<>();
        if (!StringUtils.isNullOrEmpty(result.rawResults)) {
            Collections.addAll(rawResults, result.rawResults.split("\n"));
        }
        if (!StringUtils.isNullOrEmpty(result.merchantMatchName)) {
            merchants.findMerchantByCSVLookup(result.merchantMatchName);
        }
        if (result.phones != null) {
            for (OcrPhone phone : result.phones) {
                // Null phones and empty texts are skipped. Every other phone starts its own lookup
                // with the frame's city and state.
                if (phone != null && !StringUtils.isNullOrEmpty(phone.itemText)) {
                    merchants.findMerchantByPhone(new PhoneMatch(new PhoneNumber().number(phone.itemText)), result.city, result.state, rawResults);
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(result.taxId)) {
            merchants.findMerchantByTaxId(new TaxMatch(result.taxId), rawResults);
        }
        // The logo lookup uses the frame's bitmap and runs only when the scan options ask for it.
        if (options.detectLogo()) {
            merchants.findMerchantByLogo(frame.bitmap());
        }
    }
}
