/*
 * Passes the component and root unchanged to CheckboxItemBinding, which does all of the binding
 * work for this variant.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/item_answer_checkbox. Only the default layout is written, so this
 * variant binds it as CheckboxItemBinding does.
 */
public class ItemAnswerCheckboxBindingSw720dpImpl extends CheckboxItemBinding {
    public ItemAnswerCheckboxBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
