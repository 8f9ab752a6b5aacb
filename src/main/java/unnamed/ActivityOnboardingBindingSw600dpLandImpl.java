/*
 * Extends PagerBinding directly, like the other onboarding variants, and adds nothing, so these
 * configurations share one binding behavior.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_onboarding. Only the default layout is written, so this
 * variant binds it as PagerBinding does.
 */
public class ActivityOnboardingBindingSw600dpLandImpl extends PagerBinding {
    public ActivityOnboardingBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
