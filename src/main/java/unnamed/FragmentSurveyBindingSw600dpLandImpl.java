/*
 * Adds nothing: the sw600dp-land survey layout is bound by the parent's twelve-id lookup.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/fragment_survey. Only the default layout is written, so this
 * variant binds it as FragmentSurveyBinding does.
 */
public class FragmentSurveyBindingSw600dpLandImpl extends FragmentSurveyBinding {
    public FragmentSurveyBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
