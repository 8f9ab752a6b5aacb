/*
 * Hands the larger-screen root to AroundyouDialogsBinding, which maps the same thirteen ids into
 * the same fields.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/aroundyou_dialogs. Only the default layout is written, so this variant
 * binds it as AroundyouDialogsBinding does.
 */
public class AroundyouDialogsBindingSw600dpImpl extends AroundyouDialogsBinding {
    public AroundyouDialogsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
