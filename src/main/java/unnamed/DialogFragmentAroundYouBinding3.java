package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/dialog_fragment_around_you. Only the default layout is written, so this
 * variant binds it as DialogFragmentAroundYouBinding2 does.
 */
public class DialogFragmentAroundYouBinding3 extends DialogFragmentAroundYouBinding2 {
    public DialogFragmentAroundYouBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
