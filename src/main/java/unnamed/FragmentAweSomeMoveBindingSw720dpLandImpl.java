/*
 * Reuses FragmentAweSomeMoveBinding for this qualifier, passing the constructor arguments through,
 * so the button lookup, field and dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_awe_some_move. Only the default layout is written, so
 * this variant binds it as FragmentAweSomeMoveBinding does.
 */
public class FragmentAweSomeMoveBindingSw720dpLandImpl extends FragmentAweSomeMoveBinding {
    public FragmentAweSomeMoveBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
