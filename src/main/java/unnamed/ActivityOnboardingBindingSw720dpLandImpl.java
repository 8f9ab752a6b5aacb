/*
 * Nothing here differs from PagerBinding: the constructor forwards the component and root view
 * unchanged for the landscape sw720dp configuration.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_onboarding. Only the default layout is written, so this
 * variant binds it as PagerBinding does.
 */
public class ActivityOnboardingBindingSw720dpLandImpl extends PagerBinding {
    public ActivityOnboardingBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
