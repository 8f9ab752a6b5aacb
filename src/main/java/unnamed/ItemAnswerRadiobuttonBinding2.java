package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_answer_radiobutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerRadiobuttonBinding3 does.
 */
public class ItemAnswerRadiobuttonBinding2 extends ItemAnswerRadiobuttonBinding3 {
    public ItemAnswerRadiobuttonBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
