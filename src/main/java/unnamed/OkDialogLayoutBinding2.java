package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/ok_dialog_layout. Only the default layout is written, so this variant
 * binds it as MessageDialogBinding does.
 */
public class OkDialogLayoutBinding2 extends MessageDialogBinding {
    public OkDialogLayoutBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
