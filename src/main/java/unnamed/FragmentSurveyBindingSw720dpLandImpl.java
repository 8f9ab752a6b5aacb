/*
 * Adds nothing: the sw720dp-land survey layout is bound by the parent's twelve-id lookup.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_survey. Only the default layout is written, so this
 * variant binds it as FragmentSurveyBinding does.
 */
public class FragmentSurveyBindingSw720dpLandImpl extends FragmentSurveyBinding {
    public FragmentSurveyBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
