/*
 * Gives the sw720dp configuration a class of its own with no members beyond the constructor, which
 * passes both arguments straight to PagerBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_onboarding. Only the default layout is written, so this
 * variant binds it as PagerBinding does.
 */
public class ActivityOnboardingBindingSw720dpImpl extends PagerBinding {
    public ActivityOnboardingBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
