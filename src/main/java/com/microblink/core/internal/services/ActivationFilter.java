/*
 * Keeps, in their original order, the activations whose slug appears in the list given at
 * construction, and drops null entries.
 */
package com.microblink.core.internal.services;

import androidx.annotation.NonNull;

import com.microblink.core.Activation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activations of the promotions asked about.
 */
public final class ActivationFilter {
    @NonNull
    private final List<String> slugs;

    public ActivationFilter(@NonNull final List<String> slugs) {
        // The list is held, not copied, so later changes to it change what filter keeps.
        this.slugs = slugs;
    }

    @NonNull
    public List<Activation> filter(@NonNull final List<Activation> activations) {
        final List<Activation> kept = new ArrayList<>();
        for (Activation activation : activations) {
            // Matching uses List.contains on the slug, so each activation scans the whole slug
            // list.
            if (activation != null && slugs.contains(activation.slug())) kept.add(activation);
        }
        return kept;
    }
}
