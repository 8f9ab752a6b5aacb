/*
 * Base for the network waiting dialog's bindings: a variant's subclass finds the container and
 * progress view and passes them in, and bind() recovers the binding from an included layout's
 * root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import com.teltelin.answer.R;

/**
 * Binding of layout network_waiting_dialog: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class ProgressViewBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final CircularProgressView progressBar;

    public ProgressViewBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container
            , CircularProgressView progressBar
    ) {
        // The parent keeps the root and the count of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.progressBar = progressBar;
    }

    /** Binds the root of an included network_waiting_dialog layout. */
    public static ProgressViewBinding bind(View view) {
        // The view must be the root of a network_waiting_dialog layout for the cast to hold.
        return (ProgressViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.network_waiting_dialog);
    }
}
