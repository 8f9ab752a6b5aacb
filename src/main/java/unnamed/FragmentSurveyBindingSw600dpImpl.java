/*
 * Adds nothing: the sw600dp survey layout is bound by the parent's twelve-id lookup.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_survey. Only the default layout is written, so this variant
 * binds it as FragmentSurveyBinding does.
 */
public class FragmentSurveyBindingSw600dpImpl extends FragmentSurveyBinding {
    public FragmentSurveyBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
