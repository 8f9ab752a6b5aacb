package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_upgrade. Only the default layout is written, so this variant
 * binds it as ActivityUpgradeBinding5 does.
 */
public class ActivityUpgradeBinding2 extends ActivityUpgradeBinding5 {
    public ActivityUpgradeBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
