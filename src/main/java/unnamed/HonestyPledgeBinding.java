/*
 * Gives the app a typed confirmButton for the layout. A subclass finds the view and passes it in,
 * and ViewDataBinding keeps the root and the count of observable fields.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_honesty_pledge: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class HonestyPledgeBinding extends ViewDataBinding {
    public final Button confirmButton;

    public HonestyPledgeBinding(Object bindingComponent, View root, int localFieldCount
            , Button confirmButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
    }
}
