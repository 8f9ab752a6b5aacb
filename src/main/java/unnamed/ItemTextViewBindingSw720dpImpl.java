/*
 * Hands the component and root straight to ItemTextViewBindingImpl, so this variant binds exactly
 * as the default does.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/item_text_view. Only the default layout is written, so this variant
 * binds it as ItemTextViewBindingImpl does.
 */
public class ItemTextViewBindingSw720dpImpl extends ItemTextViewBindingImpl {
    public ItemTextViewBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
