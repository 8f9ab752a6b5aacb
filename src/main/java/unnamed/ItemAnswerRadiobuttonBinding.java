/*
 * Passes the component and root unchanged to ItemAnswerRadiobuttonBindingImpl, which in turn hands
 * them to RadioItemBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/item_answer_radiobutton. Only the default layout is written, so this
 * variant binds it as ItemAnswerRadiobuttonBindingImpl does.
 */
public class ItemAnswerRadiobuttonBinding extends ItemAnswerRadiobuttonBindingImpl {
    public ItemAnswerRadiobuttonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
