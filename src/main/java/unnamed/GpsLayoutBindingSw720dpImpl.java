/*
 * Adds nothing: the sw720dp tree must keep Buttons at cancel and open_location.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/gps_layout. Only the default layout is written, so this variant binds
 * it as GpsLayoutBindingImpl does.
 */
public class GpsLayoutBindingSw720dpImpl extends GpsLayoutBindingImpl {
    public GpsLayoutBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
