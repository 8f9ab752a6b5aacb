package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_receipt_survay_new. Only the default layout is written, so
 * this variant binds it as ItemReceiptSurvayNewBinding2 does.
 */
public class ItemReceiptSurvayNewBinding5 extends ItemReceiptSurvayNewBinding2 {
    public ItemReceiptSurvayNewBinding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
