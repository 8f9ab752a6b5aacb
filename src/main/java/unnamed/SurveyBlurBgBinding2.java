package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/survey_blur_bg. Only the default layout is written, so this
 * variant binds it as SurveyCardBinding2 does.
 */
public class SurveyBlurBgBinding2 extends SurveyCardBinding2 {
    public SurveyBlurBgBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
