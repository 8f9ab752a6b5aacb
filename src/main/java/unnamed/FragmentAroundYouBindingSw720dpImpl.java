/*
 * Reuses FragmentAroundYouBinding for this qualifier, passing the constructor arguments through,
 * so the view lookup and dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_around_you. Only the default layout is written, so this
 * variant binds it as FragmentAroundYouBinding does.
 */
public class FragmentAroundYouBindingSw720dpImpl extends FragmentAroundYouBinding {
    public FragmentAroundYouBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
