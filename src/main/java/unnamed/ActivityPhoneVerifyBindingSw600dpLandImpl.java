/*
 * A separate class for the landscape sw600dp configuration. Its constructor forwards both
 * arguments, so its fields are the ones ActivityPhoneVerifyBinding looks up.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class ActivityPhoneVerifyBindingSw600dpLandImpl extends ActivityPhoneVerifyBinding {
    public ActivityPhoneVerifyBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
