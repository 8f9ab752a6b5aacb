package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_survey. Only the default layout is written, so this variant
 * binds it as FragmentSurveyBinding does.
 */
public class FragmentSurveyBinding5 extends FragmentSurveyBinding {
    public FragmentSurveyBinding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
