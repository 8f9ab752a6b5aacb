/*
 * Hands the component and root up to ItemAnswerRadiobuttonBindingImpl unchanged, so this variant
 * binds through RadioItemBinding like the default.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_answer_radiobutton. Only the default layout is written, so
 * this variant binds it as ItemAnswerRadiobuttonBindingImpl does.
 */
public class ItemAnswerRadiobuttonBindingSw720dpLandImpl extends ItemAnswerRadiobuttonBindingImpl {
    public ItemAnswerRadiobuttonBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
