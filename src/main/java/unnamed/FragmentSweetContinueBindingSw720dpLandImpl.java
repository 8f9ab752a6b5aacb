/*
 * Adds nothing: the sw720dp-land tree must keep a Button at btn_cool for the parent's cast.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_sweet_continue. Only the default layout is written, so
 * this variant binds it as FragmentSweetContinueBindingImpl does.
 */
public class FragmentSweetContinueBindingSw720dpLandImpl extends FragmentSweetContinueBindingImpl {
    public FragmentSweetContinueBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
