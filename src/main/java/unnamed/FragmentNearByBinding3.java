package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_near_by. Only the default layout is written, so this variant
 * binds it as FragmentNearByBinding does.
 */
public class FragmentNearByBinding3 extends FragmentNearByBinding {
    public FragmentNearByBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
