/*
 * Passes the component and root unchanged to CheckboxItemBinding, so all of the binding work is
 * done by that class.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_answer_checkbox. Only the default layout is written, so this
 * variant binds it as CheckboxItemBinding does.
 */
public class ItemAnswerCheckboxBinding extends CheckboxItemBinding {
    public ItemAnswerCheckboxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
