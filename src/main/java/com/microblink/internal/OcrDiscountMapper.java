package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the engine's array into a new list in order, dropping null entries. An empty array gives
 * an empty list, and a null array throws.
 */
public final class OcrDiscountMapper implements Mapper<List<OcrDiscount>, OcrDiscount[]> {
    @NonNull
    @Override
    public List<OcrDiscount> transform(@NonNull final OcrDiscount[] discounts) {
        final List<OcrDiscount> list = new ArrayList<>();
        for (OcrDiscount discount : discounts) {
            if (discount != null) list.add(discount);
        }
        return list;
    }
}
