package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/scanner_tour3. Only the default layout is written, so this variant
 * binds it as ScannerTour3Binding3 does.
 */
public class ScannerTour3Binding4 extends ScannerTour3Binding3 {
    public ScannerTour3Binding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
