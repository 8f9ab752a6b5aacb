/*
 * A distinct class for the landscape sw720dp configuration that changes nothing, so edits to
 * ActivitySignupBinding's ids or slot count carry over here.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_signup. Only the default layout is written, so this
 * variant binds it as ActivitySignupBinding does.
 */
public class ActivitySignupBindingSw720dpLandImpl extends ActivitySignupBinding {
    public ActivitySignupBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
