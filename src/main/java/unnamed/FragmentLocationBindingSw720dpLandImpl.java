/*
 * Reuses FragmentLocationBinding for this qualifier, passing its arguments straight through, so
 * the three views and dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_location. Only the default layout is written, so this
 * variant binds it as FragmentLocationBinding does.
 */
public class FragmentLocationBindingSw720dpLandImpl extends FragmentLocationBinding {
    public FragmentLocationBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
