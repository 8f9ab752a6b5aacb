/*
 * Adds no members, so any change to ActivityUpgradeBindingImpl's ids or slot count applies to this
 * sw720dp variant as well.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_upgrade. Only the default layout is written, so this variant
 * binds it as ActivityUpgradeBindingImpl does.
 */
public class ActivityUpgradeBindingSw720dpImpl extends ActivityUpgradeBindingImpl {
    public ActivityUpgradeBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
