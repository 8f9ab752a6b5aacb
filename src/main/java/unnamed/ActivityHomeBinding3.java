package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_home. Only the default layout is written, so this variant
 * binds it as DrawerLayoutBinding does.
 */
public class ActivityHomeBinding3 extends DrawerLayoutBinding {
    public ActivityHomeBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
