/*
 * Adds no behaviour: its constructor passes both arguments up, where the views are found, handed
 * to AroundYouBinding and a first pass is requested.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/dialog_fragment_around_you. Only the default layout is written, so this
 * variant binds it as DialogFragmentAroundYouBindingImpl does.
 */
public class DialogFragmentAroundYouBinding extends DialogFragmentAroundYouBindingImpl {
    public DialogFragmentAroundYouBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
