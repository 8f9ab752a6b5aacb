/*
 * Adds no fields or overrides; its one constructor forwards the component and root unchanged, so
 * everything else is inherited from SurveyItemBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/survey_list_item. Only the default layout is written, so this
 * variant binds it as SurveyItemBinding does.
 */
public class SurveyListItemBindingSw720dpLandImpl extends SurveyItemBinding {
    public SurveyListItemBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
