/*
 * Passes the component and root straight to ItemAnswerRadiobuttonBindingImpl, so this variant
 * binds through RadioItemBinding like the default one.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_answer_radiobutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerRadiobuttonBindingImpl does.
 */
public class ItemAnswerRadiobuttonBindingSw600dpLandImpl extends ItemAnswerRadiobuttonBindingImpl {
    public ItemAnswerRadiobuttonBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
