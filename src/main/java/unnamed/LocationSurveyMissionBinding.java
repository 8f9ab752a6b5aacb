/*
 * Gives the app typed fields for three views of location_survey_mission, which the subclass for
 * the variant in use finds and passes in. It also has a static inflate that builds the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout location_survey_mission: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class LocationSurveyMissionBinding extends ViewDataBinding {
    public final TextView countText;
    public final LinearLayout missionItem;
    public final TextView totalSbText;

    public LocationSurveyMissionBinding(Object bindingComponent, View root, int localFieldCount
            , TextView countText
            , LinearLayout missionItem
            , TextView totalSbText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.countText = countText;
        this.missionItem = missionItem;
        this.totalSbText = totalSbText;
    }

    public static LocationSurveyMissionBinding inflate(LayoutInflater inflater) {
        // Passes no parent and false, so the root is not attached and the caller adds it to a
        // container.
        return DataBindingUtil.inflate(inflater, R.layout.location_survey_mission, null, false);
    }
}
