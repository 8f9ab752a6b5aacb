package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/scanner_tour1. Only the default layout is written, so this variant
 * binds it as ScannerTour1Binding does.
 */
public class ScannerTour1Binding2 extends ScannerTour1Binding {
    public ScannerTour1Binding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
