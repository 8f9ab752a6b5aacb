package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;

public final class SurveyGeofenceDetectorBuilder {
    private SurveyGeofenceDetectorBuilder() {
    }

    public static SurveyGeofenceDetector build(QuinoaContext quinoaContext) {
        return new SurveyGeofenceDetector(quinoaContext);
    }
}
