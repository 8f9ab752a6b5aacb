/*
 * Passes its constructor arguments straight to FragmentGetStartBindingImpl, so it finds the same
 * button by id and inherits all dirty-flag handling.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_get_start. Only the default layout is written, so this
 * variant binds it as FragmentGetStartBindingImpl does.
 */
public class FragmentGetStartBinding extends FragmentGetStartBindingImpl {
    public FragmentGetStartBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
