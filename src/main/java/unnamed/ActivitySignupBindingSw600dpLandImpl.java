/*
 * Forwards both arguments to ActivitySignupBinding, so the landscape sw600dp root must also be a
 * CoordinatorLayout or the inherited cast throws.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_signup. Only the default layout is written, so this
 * variant binds it as ActivitySignupBinding does.
 */
public class ActivitySignupBindingSw600dpLandImpl extends ActivitySignupBinding {
    public ActivitySignupBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
