package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_upgrade. Only the default layout is written, so this
 * variant binds it as ActivityUpgradeBinding5 does.
 */
public class ActivityUpgradeBinding3 extends ActivityUpgradeBinding5 {
    public ActivityUpgradeBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
