/*
 * Passes the component and root unchanged to ItemTextViewBindingImpl, which finds messageText and
 * handles the dirty flag.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/item_text_view. Only the default layout is written, so this
 * variant binds it as ItemTextViewBindingImpl does.
 */
public class ItemTextViewBindingSw600dpLandImpl extends ItemTextViewBindingImpl {
    public ItemTextViewBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
