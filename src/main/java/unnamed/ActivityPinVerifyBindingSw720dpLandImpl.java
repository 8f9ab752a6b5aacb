/*
 * Adds nothing to PhoneVerificationBinding, so the landscape sw720dp screen binds the same views
 * in the same way as the other variants.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_pin_verify. Only the default layout is written, so this
 * variant binds it as PhoneVerificationBinding does.
 */
public class ActivityPinVerifyBindingSw720dpLandImpl extends PhoneVerificationBinding {
    public ActivityPinVerifyBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
