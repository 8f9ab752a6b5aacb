/*
 * Shared base for the dialog layout's variant bindings. Each variant finds the message text and
 * the OK view in its own layout and passes them in, and the constructor keeps them as final
 * fields.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout ok_dialog_layout: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class MessageDialogBindingBase extends ViewDataBinding {
    public final TextView messageText;
    public final TextView okButton;

    public MessageDialogBindingBase(Object bindingComponent, View root, int localFieldCount
            , TextView messageText
            , TextView okButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.okButton = okButton;
    }
}
