package com.microblink.internal;

import androidx.annotation.NonNull;

import com.microblink.core.internal.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the engine's array into a new list in order, skipping null entries. An empty array yields
 * an empty list, and a null array throws.
 */
public final class OcrPaymentMethodMapper implements Mapper<List<OcrPaymentMethod>, OcrPaymentMethod[]> {
    @NonNull
    @Override
    public List<OcrPaymentMethod> transform(@NonNull final OcrPaymentMethod[] payments) {
        final List<OcrPaymentMethod> list = new ArrayList<>();
        for (OcrPaymentMethod payment : payments) {
            if (payment != null) list.add(payment);
        }
        return list;
    }
}
