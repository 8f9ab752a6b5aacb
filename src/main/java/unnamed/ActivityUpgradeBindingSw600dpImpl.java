/*
 * Inherits the button and the two text fields from ActivityUpgradeBindingImpl. The constructor
 * forwards both arguments, so the lookups run unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_upgrade. Only the default layout is written, so this variant
 * binds it as ActivityUpgradeBindingImpl does.
 */
public class ActivityUpgradeBindingSw600dpImpl extends ActivityUpgradeBindingImpl {
    public ActivityUpgradeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
