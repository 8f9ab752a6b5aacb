/*
 * Adds nothing of its own. The constructor passes the sw720dp root to NearbyDialogsBindingImpl,
 * which maps the five views by id.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/nearby_dialogs. Only the default layout is written, so this variant
 * binds it as NearbyDialogsBindingImpl does.
 */
public class NearbyDialogsBindingSw720dpImpl extends NearbyDialogsBindingImpl {
    public NearbyDialogsBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
