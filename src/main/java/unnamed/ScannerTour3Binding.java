/*
 * Abstract holder of the scanner_tour3 image view; a concrete binding finds the view and passes
 * it, with the component, root and local field count, through this constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout scanner_tour3: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class ScannerTour3Binding extends ViewDataBinding {
    public final ImageView tourImage;

    public ScannerTour3Binding(Object bindingComponent, View root, int localFieldCount
            , ImageView tourImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tourImage = tourImage;
    }
}
