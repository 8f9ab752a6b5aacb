/*
 * Picks one InvertedText out of per-frame OcrResults: the first entry in the map's iteration order
 * whose date, extracted by OcrDateTransformer, has a non-empty value. An exception from one entry
 * is logged and the loop moves on to the next, so one bad frame does not end the search. Null
 * means the map was null or empty or no frame had a usable date.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.DateTime;
import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.PricingUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDateTransformer;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;
import com.microblink.logcat.LogcatManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class InvertedTextOcrTransformer implements Mapper<InvertedText, Map<Integer, OcrResult>> {
    public InvertedTextOcrTransformer() {
    }

    @Override
    public InvertedText transform(@NonNull Map<Integer, OcrResult> inverted) {
        if (CollectionUtils.isNullOrEmpty(inverted)) {
            return null;
        }

        InvertedText invertedText;
        Set<Map.Entry<Integer, OcrResult>> entries = inverted.entrySet();
        DateTime dateTime;
        StringType date;
        for (Map.Entry<Integer, OcrResult> entry : entries) {
            try {
                OcrResult result = entry.getValue();
                dateTime = new OcrDateTransformer().transform(result);
                date = dateTime != null ? dateTime.date() : null;
                OcrProduct[] products = result.products;
                List<OcrProduct> receiptProducts = null;
                if (products != null) {
                    // Arrays.asList gives a fixed-size view backed by the result's array, so a
                    // change to one shows in the other; a null array leaves the list null.
                    receiptProducts = Arrays.asList(products);
                }

                OcrDiscount[] discounts = result.discounts;
                List<OcrDiscount> coupons = null;
                if (discounts != null) {
                    coupons = Arrays.asList(discounts);
                }

                if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                    invertedText = new InvertedText(date,
                            dateTime != null ? dateTime.time() : null,
                            PricingUtils.valid(result.total) ? TypeValueUtils.valueOf(result.total, result.totalConfidence) : null,
                            receiptProducts,
                            coupons);
                    return invertedText;
                }
            } catch (Exception throwable) {
                LogcatManager.event().exception(() -> throwable);
            }
        }
        return null;
    }
}
