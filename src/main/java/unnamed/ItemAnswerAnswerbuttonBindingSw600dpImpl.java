/*
 * Adds nothing to ItemAnswerAnswerbuttonBinding: its constructor passes the component and root
 * straight up, so views are found through the parent's sViewsWithIds table.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/item_answer_answerbutton. Only the default layout is written, so this
 * variant binds it as ItemAnswerAnswerbuttonBinding does.
 */
public class ItemAnswerAnswerbuttonBindingSw600dpImpl extends ItemAnswerAnswerbuttonBinding {
    public ItemAnswerAnswerbuttonBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
