package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_get_start. Only the default layout is written, so this variant
 * binds it as FragmentGetStartBinding5 does.
 */
public class FragmentGetStartBinding2 extends FragmentGetStartBinding5 {
    public FragmentGetStartBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
