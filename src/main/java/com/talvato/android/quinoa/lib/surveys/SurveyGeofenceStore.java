package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * The geofences kept around places that have surveys.
 */
public class SurveyGeofenceStore {
    private final QuinoaContext quinoaContext;
    private final TimeHelper timeHelper;

    public SurveyGeofenceStore(QuinoaContext quinoaContext, TimeHelper timeHelper) {
        this.quinoaContext = quinoaContext;
        this.timeHelper = timeHelper;
    }
}
