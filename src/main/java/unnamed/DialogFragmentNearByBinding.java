/*
 * Only passes the binding component and root to its parent, so it exposes the same four views in
 * the same slots.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/dialog_fragment_near_by. Only the default layout is written, so this
 * variant binds it as DialogFragmentNearByBindingImpl does.
 */
public class DialogFragmentNearByBinding extends DialogFragmentNearByBindingImpl {
    public DialogFragmentNearByBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
