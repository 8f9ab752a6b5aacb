package com.talvato.android.quinoa.lib.surveys;

/**
 * The geofences around places that have surveys.
 */
public class SurveyGeofenceManager {
    private final SurveyGeofenceStore surveyGeofenceStore;

    public SurveyGeofenceManager(SurveyGeofenceStore surveyGeofenceStore) {
        this.surveyGeofenceStore = surveyGeofenceStore;
    }
}
