/*
 * Passes the component and root unchanged to RadioItemBinding, so all of the binding work happens
 * in that class.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/item_answer_radiobutton. Only the default layout is written, so this variant
 * binds it as RadioItemBinding does.
 */
public class ItemAnswerRadiobuttonBindingImpl extends RadioItemBinding {
    public ItemAnswerRadiobuttonBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
