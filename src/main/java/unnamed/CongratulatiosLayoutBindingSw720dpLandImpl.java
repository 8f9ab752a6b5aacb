/*
 * The constructor is the whole class: it passes both arguments to the parent, so this binding
 * exposes the same four view fields in the same slots.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBindingImpl does.
 */
public class CongratulatiosLayoutBindingSw720dpLandImpl extends CongratulatiosLayoutBindingImpl {
    public CongratulatiosLayoutBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
