package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBinding4 does.
 */
public class CongratulatiosLayoutBinding5 extends CongratulatiosLayoutBinding4 {
    public CongratulatiosLayoutBinding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
