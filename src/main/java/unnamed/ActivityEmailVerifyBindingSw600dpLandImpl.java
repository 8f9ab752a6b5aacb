/*
 * Gives the sw600dp-land variant of the email verification layout its own class, reusing the
 * parent's id lookup, casts and dirty-flag handling as they are.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_email_verify. Only the default layout is written, so this
 * variant binds it as ActivityEmailVerifyBinding does.
 */
public class ActivityEmailVerifyBindingSw600dpLandImpl extends ActivityEmailVerifyBinding {
    public ActivityEmailVerifyBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
