package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_honesty_pledge. Only the default layout is written, so
 * this variant binds it as ActivityHonestyPledgeBinding4 does.
 */
public class ActivityHonestyPledgeBinding3 extends ActivityHonestyPledgeBinding4 {
    public ActivityHonestyPledgeBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
