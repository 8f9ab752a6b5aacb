/*
 * Binds the large-screen landscape ok dialog layout by handing the view straight to
 * MessageDialogBinding, adding no fields or logic of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/ok_dialog_layout. Only the default layout is written, so this
 * variant binds it as MessageDialogBinding does.
 */
public class OkDialogLayoutBindingSw600dpLandImpl extends MessageDialogBinding {
    public OkDialogLayoutBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
