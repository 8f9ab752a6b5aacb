/*
 * Reuses FragmentAroundYouBinding for this qualifier; the constructor passes through, so the
 * single view lookup and the dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_around_you. Only the default layout is written, so this
 * variant binds it as FragmentAroundYouBinding does.
 */
public class FragmentAroundYouBindingSw600dpImpl extends FragmentAroundYouBinding {
    public FragmentAroundYouBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
