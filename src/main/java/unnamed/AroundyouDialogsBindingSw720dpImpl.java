/*
 * Hands the root of the widest-screen variant to AroundyouDialogsBinding, which maps the same
 * thirteen ids into the same fields.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/aroundyou_dialogs. Only the default layout is written, so this variant
 * binds it as AroundyouDialogsBinding does.
 */
public class AroundyouDialogsBindingSw720dpImpl extends AroundyouDialogsBinding {
    public AroundyouDialogsBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
