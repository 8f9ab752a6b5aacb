package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/item_answer_radiobutton. Only the default layout is written, so this variant
 * binds it as RadioItemBinding does.
 */
public class ItemAnswerRadiobuttonBinding3 extends RadioItemBinding {
    public ItemAnswerRadiobuttonBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
