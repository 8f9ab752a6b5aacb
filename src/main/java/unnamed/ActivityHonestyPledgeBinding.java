/*
 * Gives the sw720dp-land honesty pledge layout its own class, inheriting the single-button lookup
 * and dirty-flag handling without change.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_honesty_pledge. Only the default layout is written, so
 * this variant binds it as ActivityHonestyPledgeBindingImpl does.
 */
public class ActivityHonestyPledgeBinding extends ActivityHonestyPledgeBindingImpl {
    public ActivityHonestyPledgeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
