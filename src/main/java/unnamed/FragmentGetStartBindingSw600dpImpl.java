/*
 * Reuses FragmentGetStartBindingImpl for this qualifier; the constructor passes through, so the
 * button lookup and dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_get_start. Only the default layout is written, so this variant
 * binds it as FragmentGetStartBindingImpl does.
 */
public class FragmentGetStartBindingSw600dpImpl extends FragmentGetStartBindingImpl {
    public FragmentGetStartBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
