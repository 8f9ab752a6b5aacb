/*
 * Has no code beyond a forwarding constructor; view lookup and the dirty flag are all handled in
 * DialogFragmentNearByBindingImpl.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/dialog_fragment_near_by. Only the default layout is written, so this
 * variant binds it as DialogFragmentNearByBindingImpl does.
 */
public class DialogFragmentNearByBindingSw720dpImpl extends DialogFragmentNearByBindingImpl {
    public DialogFragmentNearByBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
