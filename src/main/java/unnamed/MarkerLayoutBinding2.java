package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/marker_layout. Only the default layout is written, so this variant
 * binds it as MarkerLayoutBinding does.
 */
public class MarkerLayoutBinding2 extends MarkerLayoutBinding {
    public MarkerLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
