package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/aroundyou_dialogs. Only the default layout is written, so this variant
 * binds it as AroundyouDialogsBinding does.
 */
public class AroundyouDialogsBinding3 extends AroundyouDialogsBinding {
    public AroundyouDialogsBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
