/*
 * Adds no views or state. The constructor passes the sw720dp root to MarkerLayoutBinding, which
 * maps img and textView by id.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/marker_layout. Only the default layout is written, so this variant
 * binds it as MarkerLayoutBinding does.
 */
public class MarkerLayoutBindingSw720dpImpl extends MarkerLayoutBinding {
    public MarkerLayoutBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
