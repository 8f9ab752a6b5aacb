/*
 * Reuses FragmentDailyPollBinding for this qualifier; its constructor only passes through, so the
 * view lookup and dirty-flag handling stay inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_daily_poll. Only the default layout is written, so this
 * variant binds it as FragmentDailyPollBinding does.
 */
public class FragmentDailyPollBindingSw720dpImpl extends FragmentDailyPollBinding {
    public FragmentDailyPollBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
