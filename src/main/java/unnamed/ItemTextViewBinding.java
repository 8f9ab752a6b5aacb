/*
 * Gives the app a typed messageText view for the layout. A subclass for the layout variant finds
 * the view and passes it in, leaving ViewDataBinding the root and field count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_text_view: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class ItemTextViewBinding extends ViewDataBinding {
    public final TextView messageText;

    public ItemTextViewBinding(Object bindingComponent, View root, int localFieldCount
            , TextView messageText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
    }
}
