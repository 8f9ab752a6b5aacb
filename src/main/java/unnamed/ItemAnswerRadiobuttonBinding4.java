package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_answer_radiobutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerRadiobuttonBinding3 does.
 */
public class ItemAnswerRadiobuttonBinding4 extends ItemAnswerRadiobuttonBinding3 {
    public ItemAnswerRadiobuttonBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
