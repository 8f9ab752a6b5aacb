package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/nearby_dialogs. Only the default layout is written, so this variant
 * binds it as NearbyDialogsBinding3 does.
 */
public class NearbyDialogsBinding2 extends NearbyDialogsBinding3 {
    public NearbyDialogsBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
