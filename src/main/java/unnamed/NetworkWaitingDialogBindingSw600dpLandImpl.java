/*
 * Adds no state. The landscape sw600dp root goes straight to CircularProgressBinding, whose
 * constructor does all of the view mapping.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/network_waiting_dialog. Only the default layout is written, so
 * this variant binds it as CircularProgressBinding does.
 */
public class NetworkWaitingDialogBindingSw600dpLandImpl extends CircularProgressBinding {
    public NetworkWaitingDialogBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
