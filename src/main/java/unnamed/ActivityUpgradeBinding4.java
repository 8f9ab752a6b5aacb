package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_upgrade. Only the default layout is written, so this variant
 * binds it as ActivityUpgradeBinding5 does.
 */
public class ActivityUpgradeBinding4 extends ActivityUpgradeBinding5 {
    public ActivityUpgradeBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
