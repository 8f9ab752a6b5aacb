/*
 * Binds the sw720dp landscape phone verify layout through ActivityPhoneVerifyBinding's
 * constructor, passing the component and root unchanged and adding nothing.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_phone_verify. Only the default layout is written, so this
 * variant binds it as ActivityPhoneVerifyBinding does.
 */
public class PhoneVerifyBindingSw720dpLandImpl extends ActivityPhoneVerifyBinding {
    public PhoneVerifyBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
