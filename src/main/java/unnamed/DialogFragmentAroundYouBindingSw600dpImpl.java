/*
 * Only forwards its constructor arguments, so its views, id slots and dirty-flag handling all come
 * from DialogFragmentAroundYouBindingImpl.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/dialog_fragment_around_you. Only the default layout is written, so this
 * variant binds it as DialogFragmentAroundYouBindingImpl does.
 */
public class DialogFragmentAroundYouBindingSw600dpImpl extends DialogFragmentAroundYouBindingImpl {
    public DialogFragmentAroundYouBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
