/*
 * Adds nothing to ItemAnswerAnswerbuttonBinding: the component and root are passed up unchanged,
 * and the parent finds the button and runs each pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_answer_answerbutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerAnswerbuttonBinding does.
 */
public class ItemAnswerAnswerbuttonBindingSw720dpLandImpl extends ItemAnswerAnswerbuttonBinding {
    public ItemAnswerAnswerbuttonBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
