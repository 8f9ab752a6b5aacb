/*
 * Holds one continue button, which is set once by a subclass constructor and never reassigned. The
 * bindingComponent is typed Object and passed through unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_sweet_continue: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class FragmentSweetContinueBinding extends ViewDataBinding {
    public final Button btnContinue;

    public FragmentSweetContinueBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnContinue
    ) {
        super(bindingComponent, root, localFieldCount);
        // Stores whatever the subclass passes, including null.
        this.btnContinue = btnContinue;
    }
}
