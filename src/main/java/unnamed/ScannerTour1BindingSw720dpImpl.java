/*
 * Adds nothing to ScannerTour1Binding: its one constructor forwards component and root, so view
 * lookup and dirty-flag handling come from the parent.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/scanner_tour1. Only the default layout is written, so this variant
 * binds it as ScannerTour1Binding does.
 */
public class ScannerTour1BindingSw720dpImpl extends ScannerTour1Binding {
    public ScannerTour1BindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
