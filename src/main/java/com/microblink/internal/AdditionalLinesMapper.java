/*
 * Maps OCR extra lines, in order, to AdditionalLine objects. Each gets the fixed type label info
 * and carries the OCR text, its confidence and its line value.
 */
package com.microblink.internal;

import androidx.annotation.Nullable;

import com.microblink.core.AdditionalLine;
import com.microblink.core.StringType;
import com.microblink.core.internal.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra lines under a product; null when it has none.
 */
public final class AdditionalLinesMapper implements Mapper<List<AdditionalLine>, List<OcrAdditionalLine>> {
    @Nullable
    @Override
    public List<AdditionalLine> transform(@Nullable final List<OcrAdditionalLine> lines) {
        // Empty input also gives null rather than an empty list, so callers only need to test for
        // null.
        if (lines == null || lines.isEmpty()) {
            return null;
        }
        final List<AdditionalLine> list = new ArrayList<>();
        for (OcrAdditionalLine line : lines) {
            list.add(new AdditionalLine(new StringType("info"), new StringType(line.text, line.textConfidence), line.line));
        }
        return list;
    }
}
