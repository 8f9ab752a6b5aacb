/*
 * Inherits all four view fields and the dirty-flag passes from ActivityPhoneVerifyBinding. The
 * constructor forwards both arguments, so the lookups run unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class ActivityPhoneVerifyBindingSw600dpImpl extends ActivityPhoneVerifyBinding {
    public ActivityPhoneVerifyBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
