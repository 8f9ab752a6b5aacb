/*
 * Adds no members, so any change to the view ids or slot count in ActivityPhoneVerifyBinding
 * applies to this sw720dp variant too.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class ActivityPhoneVerifyBindingSw720dpImpl extends ActivityPhoneVerifyBinding {
    public ActivityPhoneVerifyBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
