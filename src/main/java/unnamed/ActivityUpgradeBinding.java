/*
 * Forwards its constructor to ActivityUpgradeBindingImpl and adds nothing, so the landscape
 * sw720dp screen binds the button and the two texts the same way.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_upgrade. Only the default layout is written, so this
 * variant binds it as ActivityUpgradeBindingImpl does.
 */
public class ActivityUpgradeBinding extends ActivityUpgradeBindingImpl {
    public ActivityUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
