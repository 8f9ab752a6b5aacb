/*
 * Hands the component and root straight to CheckboxItemBinding, so this variant binds exactly as
 * that class does.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_answer_checkbox. Only the default layout is written, so this
 * variant binds it as CheckboxItemBinding does.
 */
public class ItemAnswerCheckboxBindingSw720dpLandImpl extends CheckboxItemBinding {
    public ItemAnswerCheckboxBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
