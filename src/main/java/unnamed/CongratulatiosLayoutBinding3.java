package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/congratulatios_layout. Only the default layout is written, so this
 * variant binds it as CongratulatiosLayoutBinding4 does.
 */
public class CongratulatiosLayoutBinding3 extends CongratulatiosLayoutBinding4 {
    public CongratulatiosLayoutBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
