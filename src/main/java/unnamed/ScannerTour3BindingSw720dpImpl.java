/*
 * Adds nothing to ScannerTour3BindingImpl: the constructor forwards component and root, so the
 * view map, slot count and dirty flag are the parent's.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/scanner_tour3. Only the default layout is written, so this variant
 * binds it as ScannerTour3BindingImpl does.
 */
public class ScannerTour3BindingSw720dpImpl extends ScannerTour3BindingImpl {
    public ScannerTour3BindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
