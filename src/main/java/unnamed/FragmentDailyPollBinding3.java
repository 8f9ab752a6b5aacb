package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_daily_poll. Only the default layout is written, so this
 * variant binds it as FragmentDailyPollBinding does.
 */
public class FragmentDailyPollBinding3 extends FragmentDailyPollBinding {
    public FragmentDailyPollBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
