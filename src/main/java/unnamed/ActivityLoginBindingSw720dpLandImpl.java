/*
 * Forwards its arguments through ActivityLoginBindingImpl to LoginFormBinding and adds nothing, so
 * the landscape sw720dp login screen binds exactly as the default one does.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_login. Only the default layout is written, so this
 * variant binds it as ActivityLoginBindingImpl does.
 */
public class ActivityLoginBindingSw720dpLandImpl extends ActivityLoginBindingImpl {
    public ActivityLoginBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
