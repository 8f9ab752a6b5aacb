/*
 * pdf sends the frame's bytes to LinuxService together with its receipt id, index, banner,
 * country, app package and version. It then copies the reply field by field into a new OcrResult.
 * Products and discounts go through their mappers; each total, date, time and merchant value is
 * copied with its confidence. bitmap always throws, so bitmap frames must go elsewhere.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.FloatType;
import com.microblink.core.StringType;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.services.linux.Discount;
import com.microblink.internal.services.linux.LinuxDiscountMapper;
import com.microblink.internal.services.linux.LinuxProductMapper;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.LinuxService;
import com.microblink.internal.services.linux.MetaData;
import com.microblink.internal.services.linux.PdfByteFrame;
import com.microblink.internal.services.linux.Product;
import com.microblink.logcat.LogEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The receipt service's recognizer (type 0): it uploads the frame to the service and reads its
 * answer into an OcrResult. Camera and picture frames are read by the device's own engine.
 */
final class LinuxOcrRecognizer implements OcrRecognizer {
    @NonNull
    private final Context context;
    @NonNull
    private final LinuxService service;
    @NonNull
    private final LogEvent events;

    LinuxOcrRecognizer(@NonNull Context context, @NonNull LinuxService service, @NonNull LogEvent events) {
        // requireNonNull fails fast on a null context, and only the application context is kept,
        // so the recognizer never holds an activity.
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.service = service;
        this.events = events;
    }

    @Override
    public OcrResult bitmap(@NonNull BitmapFrame bitmapFrame) {
        throw new UnsupportedOperationException("bitmap frames are read on the device");
    }

    /**
     * A service that gives no reading leaves the result empty; a frame that cannot be sent throws.
     */
    @NonNull
    @Override
    public OcrResult pdf(@NonNull PdfFrame pdfFrame) {
        final LinuxResponse response;
        try {
            response = service.execute(new PdfByteFrame(pdfFrame.descriptor(), events),
                    new MetaData(pdfFrame.blinkReceiptId(), pdfFrame.frameIndex(), pdfFrame.bannerId(), pdfFrame.countryCode(),
                            BlinkReceiptCoreSdk.packageName(context), BlinkReceiptSdk.versionName(context)));
        } catch (Exception e) {
            // Any failure building the frame or calling the service is rethrown as
            // RecognizerException, an unchecked type since pdf declares no throws.
            throw new RecognizerException(e);
        }
        final OcrResult result = new OcrResult();
        final List<OcrProduct> products = new ArrayList<>();
        // A null list leaves an empty array, so result.products is never null.
        if (response.products() != null) {
            final LinuxProductMapper mapper = new LinuxProductMapper();
            for (Product product : response.products()) {
                products.add(mapper.transform(product));
            }
        }
        // The zero-length array lets toArray allocate one of the list's exact size.
        result.products = products.toArray(new OcrProduct[0]);
        final List<OcrDiscount> discounts = new ArrayList<>();
        // Discounts follow the same rule as products.
        if (response.discounts() != null) {
            final LinuxDiscountMapper mapper = new LinuxDiscountMapper();
            for (Discount discount : response.discounts()) {
                discounts.add(mapper.transform(discount));
            }
        }
        result.discounts = discounts.toArray(new OcrDiscount[0]);
        // A field the reply leaves null is not copied, so OcrResult keeps its default value and
        // confidence for it.
        final FloatType total = response.total(), subTotal = response.subTotal(), taxes = response.taxes();
        if (total != null) {
            // Value and confidence are copied together, so a reading and its confidence always
            // come from the same FloatType.
            result.total = total.value();
            result.totalConfidence = total.confidence();
        }
        if (subTotal != null) {
            result.subTotal = subTotal.value();
            result.subTotalConfidence = subTotal.confidence();
        }
        if (taxes != null) {
            result.taxes = taxes.value();
            result.taxesConfidence = taxes.confidence();
        }
        final StringType date = response.date(), time = response.time(), merchant = response.merchant();
        if (date != null) {
            result.date = date.value();
            result.dateConfidence = date.confidence();
        }
        if (time != null) {
            result.time = time.value();
            result.timeConfidence = time.confidence();
        }
        if (merchant != null) {
            // The service's merchant text is stored as the match guess, not as a matched merchant.
            result.merchantMatchGuess = merchant.value();
            result.merchantMatchGuessConfidence = merchant.confidence();
        }
        return result;
    }
}
