/*
 * Keeps the parent's view lookup unchanged; its constructor just passes the binding component and
 * root up, where the views are mapped and a first pass is requested.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBindingImpl does.
 */
public class CongratulatiosLayoutBindingSw600dpLandImpl extends CongratulatiosLayoutBindingImpl {
    public CongratulatiosLayoutBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
