/*
 * Adds nothing to ItemTextViewBindingImpl: the component and root go up unchanged, and the parent
 * does every lookup and pass.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/item_text_view. Only the default layout is written, so this
 * variant binds it as ItemTextViewBindingImpl does.
 */
public class ItemTextViewBindingSw720dpLandImpl extends ItemTextViewBindingImpl {
    public ItemTextViewBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
