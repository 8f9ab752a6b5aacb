/*
 * Holds the layout's single Button as a final field, filled once by the variant binding's
 * constructor, which also passes localFieldCount on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_awe_some_move: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class AweSomeMoveBinding extends ViewDataBinding {
    public final Button button;

    public AweSomeMoveBinding(Object bindingComponent, View root, int localFieldCount
            , Button button
    ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
