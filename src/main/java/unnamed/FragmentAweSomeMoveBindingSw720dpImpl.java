/*
 * Reuses FragmentAweSomeMoveBinding for this qualifier; its constructor only passes through, so
 * the button lookup and dirty-flag handling stay inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_awe_some_move. Only the default layout is written, so this
 * variant binds it as FragmentAweSomeMoveBinding does.
 */
public class FragmentAweSomeMoveBindingSw720dpImpl extends FragmentAweSomeMoveBinding {
    public FragmentAweSomeMoveBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
