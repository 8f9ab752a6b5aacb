package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class PhoneVerifyBinding2 extends ActivityPhoneVerifyBinding {
    public PhoneVerifyBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
