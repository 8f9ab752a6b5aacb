package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_answer_answerbutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerAnswerbuttonBinding does.
 */
public class ItemAnswerAnswerbuttonBinding4 extends ItemAnswerAnswerbuttonBinding {
    public ItemAnswerAnswerbuttonBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
