/*
 * Reuses FragmentGetStartBindingImpl for this qualifier; its constructor only passes through, so
 * the button lookup and dirty-flag handling stay inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_get_start. Only the default layout is written, so this variant
 * binds it as FragmentGetStartBindingImpl does.
 */
public class FragmentGetStartBindingSw720dpImpl extends FragmentGetStartBindingImpl {
    public FragmentGetStartBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
