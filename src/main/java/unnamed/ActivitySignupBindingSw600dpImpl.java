/*
 * Inherits every field, including coordinatorLayout from slot 0, and every binding pass from
 * ActivitySignupBinding. The constructor only forwards its two arguments.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_signup. Only the default layout is written, so this variant
 * binds it as ActivitySignupBinding does.
 */
public class ActivitySignupBindingSw600dpImpl extends ActivitySignupBinding {
    public ActivitySignupBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
