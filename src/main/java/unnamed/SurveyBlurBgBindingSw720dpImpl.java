/*
 * Adds nothing to SurveyCardBindingImpl: its constructor forwards component and root, so this
 * layout binds with the survey card's view map and flags.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/survey_blur_bg. Only the default layout is written, so this variant
 * binds it as SurveyCardBindingImpl does.
 */
public class SurveyBlurBgBindingSw720dpImpl extends SurveyCardBindingImpl {
    public SurveyBlurBgBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
