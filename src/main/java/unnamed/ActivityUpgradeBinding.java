package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_upgrade. Only the default layout is written, so this
 * variant binds it as ActivityUpgradeBinding5 does.
 */
public class ActivityUpgradeBinding extends ActivityUpgradeBinding5 {
    public ActivityUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
