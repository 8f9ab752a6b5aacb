/*
 * Holds the four views of the alert dialog layout, two buttons and two texts, as public final
 * fields. Subclasses for each layout variant look the views up and pass them in constructor order.
 * The constructor forwards the component, root and field count to ViewDataBinding before storing
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout urban_alert_dialog_layout: the views that the app uses, which the binding of
 * each variant of the layout passes in.
 */
public abstract class UrbanAlertBinding extends ViewDataBinding {
    public final Button dismissButton;
    public final TextView messageText;
    public final TextView titleText;
    public final Button visitButton;

    public UrbanAlertBinding(Object bindingComponent, View root, int localFieldCount
            , Button dismissButton
            , TextView messageText
            , TextView titleText
            , Button visitButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.dismissButton = dismissButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.visitButton = visitButton;
    }
}
