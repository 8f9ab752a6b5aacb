package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_honesty_pledge. Only the default layout is written, so this
 * variant binds it as ActivityHonestyPledgeBinding4 does.
 */
public class ActivityHonestyPledgeBinding2 extends ActivityHonestyPledgeBinding4 {
    public ActivityHonestyPledgeBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
