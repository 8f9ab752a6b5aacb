/*
 * Adds nothing of its own. The constructor hands the sw600dp root to NearbyDialogsBindingImpl,
 * which maps the five views by id.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/nearby_dialogs. Only the default layout is written, so this variant
 * binds it as NearbyDialogsBindingImpl does.
 */
public class NearbyDialogsBinding extends NearbyDialogsBindingImpl {
    public NearbyDialogsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
