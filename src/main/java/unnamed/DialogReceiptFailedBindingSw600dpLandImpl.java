/*
 * The constructor passes both arguments up, so this binding shares its parent's five view slots
 * and dirty-flag handling unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/dialog_receipt_failed. Only the default layout is written, so this
 * variant binds it as DialogReceiptFailedBinding does.
 */
public class DialogReceiptFailedBindingSw600dpLandImpl extends DialogReceiptFailedBinding {
    public DialogReceiptFailedBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
