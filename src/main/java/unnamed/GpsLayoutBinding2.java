package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/gps_layout. Only the default layout is written, so this variant binds
 * it as GpsLayoutBinding3 does.
 */
public class GpsLayoutBinding2 extends GpsLayoutBinding3 {
    public GpsLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
