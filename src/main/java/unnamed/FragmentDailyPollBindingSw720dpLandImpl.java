/*
 * Reuses FragmentDailyPollBinding for this qualifier, passing its arguments straight through, so
 * the ten views and the dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_daily_poll. Only the default layout is written, so this
 * variant binds it as FragmentDailyPollBinding does.
 */
public class FragmentDailyPollBindingSw720dpLandImpl extends FragmentDailyPollBinding {
    public FragmentDailyPollBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
