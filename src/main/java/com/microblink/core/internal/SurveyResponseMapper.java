/*
 * Turns service survey responses into Survey objects, one each and in input order, copying the id
 * and slug.
 */
package com.microblink.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Survey;
import com.microblink.core.internal.services.SurveyResponse;

import java.util.ArrayList;
import java.util.List;

public final class SurveyResponseMapper {
    @NonNull
    public List<Survey> map(@Nullable final List<SurveyResponse> responses) {
        // Never returns null: a null input yields an empty list.
        final List<Survey> surveys = new ArrayList<>();
        if (responses != null) {
            for (SurveyResponse response : responses) {
                surveys.add(new Survey(response.id(), response.slug()));
            }
        }
        return surveys;
    }
}
