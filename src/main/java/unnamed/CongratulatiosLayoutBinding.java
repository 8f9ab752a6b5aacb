/*
 * Adds nothing of its own: the constructor forwards both arguments to the parent, which maps the
 * views and requests the first pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBindingImpl does.
 */
public class CongratulatiosLayoutBinding extends CongratulatiosLayoutBindingImpl {
    public CongratulatiosLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
