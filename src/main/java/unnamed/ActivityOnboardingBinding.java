/*
 * Only forwards its constructor arguments to PagerBinding. With no fields or overrides, any change
 * to views or binding belongs in PagerBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_onboarding. Only the default layout is written, so this
 * variant binds it as PagerBinding does.
 */
public class ActivityOnboardingBinding extends PagerBinding {
    public ActivityOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
