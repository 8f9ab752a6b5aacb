package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/scanner_tour3. Only the default layout is written, so this variant
 * binds it as ScannerTour3Binding3 does.
 */
public class ScannerTour3Binding5 extends ScannerTour3Binding3 {
    public ScannerTour3Binding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
