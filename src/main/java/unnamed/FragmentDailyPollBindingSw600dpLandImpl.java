/*
 * Reuses FragmentDailyPollBinding for this qualifier, passing the constructor arguments through,
 * so the ten-view lookup and dirty-flag handling are inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/fragment_daily_poll. Only the default layout is written, so this
 * variant binds it as FragmentDailyPollBinding does.
 */
public class FragmentDailyPollBindingSw600dpLandImpl extends FragmentDailyPollBinding {
    public FragmentDailyPollBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
