/*
 * Adds nothing to ItemReceiptSurvayNewBindingImpl: the component and root go up unchanged, and the
 * parent fills the four fields and runs each pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_receipt_survay_new. Only the default layout is written, so
 * this variant binds it as ItemReceiptSurvayNewBindingImpl does.
 */
public class ItemReceiptSurvayNewBindingSw600dpLandImpl extends ItemReceiptSurvayNewBindingImpl {
    public ItemReceiptSurvayNewBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
