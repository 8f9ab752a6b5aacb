/*
 * Maps a list of slugs to their slug strings, keeping order and skipping null or empty strings. A
 * null or empty input returns null rather than an empty list.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;

import com.microblink.Slug;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @hide
 */
final class SlugMapper implements Mapper<List<String>, List<Slug>> {

    @Override
    public List<String> transform(@NonNull List<Slug> input) {
        if (!CollectionUtils.isNullOrEmpty(input)) {
            final List<String> slugs = new ArrayList<>();
            for (Slug slug : input) {
                final String string = slug.slug();
                // So a non-empty input whose slugs are all empty yields an empty list, not null.
                if (!StringUtils.isNullOrEmpty(string)) {
                    slugs.add(string);
                }
            }
            return slugs;
        }
        return null;
    }

    public SlugMapper() {
    }
}
