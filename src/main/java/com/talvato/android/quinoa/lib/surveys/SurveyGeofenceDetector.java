package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;

/**
 * Tells when the user is at a place that has a survey.
 */
public class SurveyGeofenceDetector {
    private final QuinoaContext quinoaContext;

    public SurveyGeofenceDetector(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}
