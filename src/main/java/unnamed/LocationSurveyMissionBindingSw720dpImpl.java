/*
 * Adds no views or state of its own. The constructor gives the sw720dp root to
 * LocationSurveyMissionBindingImpl, which does all of the mapping and flag handling.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/location_survey_mission. Only the default layout is written, so this
 * variant binds it as LocationSurveyMissionBindingImpl does.
 */
public class LocationSurveyMissionBindingSw720dpImpl extends LocationSurveyMissionBindingImpl {
    public LocationSurveyMissionBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
