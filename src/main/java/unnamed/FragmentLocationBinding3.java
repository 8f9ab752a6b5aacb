package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_location. Only the default layout is written, so this variant
 * binds it as FragmentLocationBinding does.
 */
public class FragmentLocationBinding3 extends FragmentLocationBinding {
    public FragmentLocationBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
