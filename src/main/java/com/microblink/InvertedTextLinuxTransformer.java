/*
 * Turns per-frame LinuxService responses into one InvertedText, taken from the first response in
 * the map's iteration order whose date has a non-empty value. For each response visited it maps
 * the non-null products and non-null discounts, and keeps them only if that response's date is
 * usable. Returns null when the map is null or empty or when no response has a date.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.core.StringType;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.services.linux.Discount;
import com.microblink.internal.services.linux.LinuxDiscountMapper;
import com.microblink.internal.services.linux.LinuxProductMapper;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.linux.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class InvertedTextLinuxTransformer implements Mapper<InvertedText, Map<Integer, LinuxResponse>> {
    /**
     * One product mapper is reused across all responses, while a new discount mapper is created
     * for each response that has discounts.
     */
    private final LinuxProductMapper productMapper = new LinuxProductMapper();

    public InvertedTextLinuxTransformer() {
    }

    @Override
    public InvertedText transform(@NonNull Map<Integer, LinuxResponse> inverted) {
        if (CollectionUtils.isNullOrEmpty(inverted)) {
            return null;
        }

        InvertedText invertedText;
        Set<Map.Entry<Integer, LinuxResponse>> entries = inverted.entrySet();
        // Iteration follows the map's own order: for a sorted map keyed by frame index, entries
        // {2: no date, 5: date} give frame 5's text.
        for (Map.Entry<Integer, LinuxResponse> entry : entries) {
            LinuxResponse result = entry.getValue();
            StringType date = result.date();
            List<Product> products = result.products();
            List<OcrProduct> receiptProducts = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(products)) {
                for (Product product : products) {
                    if (product == null) {
                        continue;
                    }
                    receiptProducts.add(productMapper.transform(product));
                }
            }

            List<Discount> discounts = result.discounts();
            List<OcrDiscount> coupons = new ArrayList<>();
            if (!CollectionUtils.isNullOrEmpty(discounts)) {
                Mapper<OcrDiscount, Discount> mapper = new LinuxDiscountMapper();
                for (Discount discount : discounts) {
                    if (discount == null) {
                        continue;
                    }
                    coupons.add(mapper.transform(discount));
                }
            }

            // Products and coupons are non-null lists here, possibly empty; time and total are
            // passed through from the response unchecked.
            if (!StringUtils.isNullOrEmpty(TypeValueUtils.value(date))) {
                invertedText = new InvertedText(date, result.time(), result.total(), receiptProducts, coupons);
                return invertedText;
            }
        }
        return null;
    }
}
