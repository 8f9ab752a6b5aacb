package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/location_survey_mission. Only the default layout is written, so this
 * variant binds it as LocationSurveyMissionBinding2 does.
 */
public class LocationSurveyMissionBinding3 extends LocationSurveyMissionBinding2 {
    public LocationSurveyMissionBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
