/*
 * Gives the sw600dp-land honesty pledge layout its own class, inheriting the single-button lookup
 * and dirty-flag handling without change.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/activity_honesty_pledge. Only the default layout is written, so
 * this variant binds it as ActivityHonestyPledgeBindingImpl does.
 */
public class ActivityHonestyPledgeBindingSw600dpLandImpl extends ActivityHonestyPledgeBindingImpl {
    public ActivityHonestyPledgeBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
