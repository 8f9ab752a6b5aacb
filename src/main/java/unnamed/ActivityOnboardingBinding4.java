package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_onboarding. Only the default layout is written, so this
 * variant binds it as PagerBinding does.
 */
public class ActivityOnboardingBinding4 extends PagerBinding {
    public ActivityOnboardingBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
