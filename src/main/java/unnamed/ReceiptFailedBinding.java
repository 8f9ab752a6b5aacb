/*
 * Base for the failed-receipt dialog's bindings: a variant's subclass finds the two buttons, the
 * close image, the message container and the trouble text, and this constructor keeps them in
 * public fields for the dialog code.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_receipt_failed: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class ReceiptFailedBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final ImageView closeButton;
    public final LinearLayout messagesContainer;
    public final Button okButton;
    public final TextView troubleText;

    public ReceiptFailedBinding(Object bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , ImageView closeButton
            , LinearLayout messagesContainer
            , Button okButton
            , TextView troubleText
    ) {
        // The parent takes the root and the number of observed fields; nothing here reads the
        // views.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.messagesContainer = messagesContainer;
        this.okButton = okButton;
        this.troubleText = troubleText;
    }
}
