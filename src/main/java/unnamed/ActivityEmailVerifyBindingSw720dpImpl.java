/*
 * Gives the sw720dp variant of the email verification layout its own class, reusing the parent's
 * id lookup, casts and dirty-flag handling as they are.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_email_verify. Only the default layout is written, so this
 * variant binds it as ActivityEmailVerifyBinding does.
 */
public class ActivityEmailVerifyBindingSw720dpImpl extends ActivityEmailVerifyBinding {
    public ActivityEmailVerifyBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
