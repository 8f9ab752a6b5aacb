/*
 * Lets the sw600dp variant of the camera scan layout have its own class while it inherits every
 * view lookup, cast and dirty-flag rule unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_custom_camera_scan. Only the default layout is written, so
 * this variant binds it as ActivityCustomCameraScanBinding does.
 */
public class ActivityCustomCameraScanBindingSw600dpImpl extends ActivityCustomCameraScanBinding {
    public ActivityCustomCameraScanBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
