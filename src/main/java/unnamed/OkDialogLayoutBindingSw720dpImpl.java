/*
 * Builds the sw720dp ok dialog binding purely through MessageDialogBinding's constructor; no views
 * or behaviour are added here.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/ok_dialog_layout. Only the default layout is written, so this variant
 * binds it as MessageDialogBinding does.
 */
public class OkDialogLayoutBindingSw720dpImpl extends MessageDialogBinding {
    public OkDialogLayoutBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
