package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/item_answer_checkbox. Only the default layout is written, so this
 * variant binds it as CheckboxItemBinding does.
 */
public class ItemAnswerCheckboxBinding3 extends CheckboxItemBinding {
    public ItemAnswerCheckboxBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
