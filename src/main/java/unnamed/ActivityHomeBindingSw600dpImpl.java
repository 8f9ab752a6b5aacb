/*
 * Gives the sw600dp home layout its own binding class, which reuses DrawerLayoutBinding's view
 * lookup and flag handling unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_home. Only the default layout is written, so this variant
 * binds it as DrawerLayoutBinding does.
 */
public class ActivityHomeBindingSw600dpImpl extends DrawerLayoutBinding {
    public ActivityHomeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
