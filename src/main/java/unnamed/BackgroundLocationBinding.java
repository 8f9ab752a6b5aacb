/*
 * Holds two views of the location screen, both set once by the variant binding's constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_location_new: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class BackgroundLocationBinding extends ViewDataBinding {
    /**
     * This view is typed as TextView, not Button, so only TextView members are available through
     * it.
     */
    public final TextView button;
    public final Button enableButton;

    public BackgroundLocationBinding(Object bindingComponent, View root, int localFieldCount
            , TextView button
            , Button enableButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.enableButton = enableButton;
    }
}
