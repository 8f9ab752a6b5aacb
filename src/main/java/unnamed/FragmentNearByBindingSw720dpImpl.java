/*
 * Adds nothing: it binds the sw720dp tree with the parent's near_by lookup.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_near_by. Only the default layout is written, so this variant
 * binds it as FragmentNearByBinding does.
 */
public class FragmentNearByBindingSw720dpImpl extends FragmentNearByBinding {
    public FragmentNearByBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
