package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_pin_verify. Only the default layout is written, so this
 * variant binds it as PhoneVerificationBinding does.
 */
public class ActivityPinVerifyBinding3 extends PhoneVerificationBinding {
    public ActivityPinVerifyBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
