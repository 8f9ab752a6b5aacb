/*
 * Adds nothing to ScannerTour2Binding: its one constructor forwards component and root, so view
 * lookup and dirty-flag handling come from the parent.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/scanner_tour2. Only the default layout is written, so this variant
 * binds it as ScannerTour2Binding does.
 */
public class ScannerTour2BindingSw600dpImpl extends ScannerTour2Binding {
    public ScannerTour2BindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
