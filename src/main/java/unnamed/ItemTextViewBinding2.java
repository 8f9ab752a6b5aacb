package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_text_view. Only the default layout is written, so this
 * variant binds it as ItemTextViewBinding5 does.
 */
public class ItemTextViewBinding2 extends ItemTextViewBinding5 {
    public ItemTextViewBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
