/*
 * Holds the cancel and settings buttons of the GPS prompt layout in final fields. A subclass fills
 * them in parameter order and passes the component and field count through.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout gps_layout: the views that the app uses, which the binding of each variant of
 * the layout passes in.
 */
public abstract class GpsLayoutBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final Button settingsButton;

    public GpsLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , Button settingsButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        // Both are stored as given, with no null check.
        this.settingsButton = settingsButton;
    }
}
