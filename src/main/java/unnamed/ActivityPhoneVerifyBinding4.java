package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class ActivityPhoneVerifyBinding4 extends ActivityPhoneVerifyBinding {
    public ActivityPhoneVerifyBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
