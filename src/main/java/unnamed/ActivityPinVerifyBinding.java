/*
 * Only forwards its constructor to PhoneVerificationBinding. With no fields or overrides, its
 * views and binding passes are defined there.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_pin_verify. Only the default layout is written, so this
 * variant binds it as PhoneVerificationBinding does.
 */
public class ActivityPinVerifyBinding extends PhoneVerificationBinding {
    public ActivityPinVerifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
