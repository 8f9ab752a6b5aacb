/*
 * Adds nothing to ItemAnswerAnswerbuttonBinding: the constructor hands the component and root up
 * unchanged, so lookup and flags all come from the parent.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/item_answer_answerbutton. Only the default layout is written, so this
 * variant binds it as ItemAnswerAnswerbuttonBinding does.
 */
public class ItemAnswerAnswerbuttonBindingSw720dpImpl extends ItemAnswerAnswerbuttonBinding {
    public ItemAnswerAnswerbuttonBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
