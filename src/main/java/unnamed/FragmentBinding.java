/*
 * Holds the aroundYou view for subclasses, which look it up and pass it to the constructor along
 * with the local field count; the final field never changes afterwards.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_around_you: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class FragmentBinding extends ViewDataBinding {
    public final View aroundYou;

    public FragmentBinding(Object bindingComponent, View root, int localFieldCount
            , View aroundYou
    ) {
        super(bindingComponent, root, localFieldCount);
        this.aroundYou = aroundYou;
    }
}
