/*
 * Only forwards its constructor arguments, so its view fields, id slots and dirty-flag handling
 * all come from the parent binding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBindingImpl does.
 */
public class CongratulatiosLayoutBindingSw600dpImpl extends CongratulatiosLayoutBindingImpl {
    public CongratulatiosLayoutBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
