package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_honesty_pledge. Only the default layout is written, so
 * this variant binds it as ActivityHonestyPledgeBinding4 does.
 */
public class ActivityHonestyPledgeBinding extends ActivityHonestyPledgeBinding4 {
    public ActivityHonestyPledgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
