/*
 * A separate class for the landscape sw600dp configuration. Its forwarding constructor leaves
 * every lookup and flag step to ActivityUpgradeBindingImpl.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_upgrade. Only the default layout is written, so this
 * variant binds it as ActivityUpgradeBindingImpl does.
 */
public class ActivityUpgradeBindingSw600dpLandImpl extends ActivityUpgradeBindingImpl {
    public ActivityUpgradeBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
