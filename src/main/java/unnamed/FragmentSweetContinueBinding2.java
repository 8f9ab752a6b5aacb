package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_sweet_continue. Only the default layout is written, so
 * this variant binds it as FragmentSweetContinueBinding5 does.
 */
public class FragmentSweetContinueBinding2 extends FragmentSweetContinueBinding5 {
    public FragmentSweetContinueBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
