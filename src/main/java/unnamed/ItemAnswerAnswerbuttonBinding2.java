package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/item_answer_answerbutton. Only the default layout is written, so this
 * variant binds it as ItemAnswerAnswerbuttonBinding does.
 */
public class ItemAnswerAnswerbuttonBinding2 extends ItemAnswerAnswerbuttonBinding {
    public ItemAnswerAnswerbuttonBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
