/*
 * Reuses FragmentLocationBinding for this qualifier; its constructor only passes through, so view
 * lookup and dirty-flag handling stay inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_location. Only the default layout is written, so this variant
 * binds it as FragmentLocationBinding does.
 */
public class FragmentLocationBindingSw720dpImpl extends FragmentLocationBinding {
    public FragmentLocationBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
