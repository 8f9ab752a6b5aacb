package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_survey. Only the default layout is written, so this
 * variant binds it as FragmentSurveyBinding does.
 */
public class FragmentSurveyBinding3 extends FragmentSurveyBinding {
    public FragmentSurveyBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
