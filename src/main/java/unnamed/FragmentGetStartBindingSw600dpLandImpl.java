/*
 * Reuses FragmentGetStartBindingImpl for this qualifier, passing the constructor arguments
 * through, so the button lookup and dirty-flag handling are inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/fragment_get_start. Only the default layout is written, so this
 * variant binds it as FragmentGetStartBindingImpl does.
 */
public class FragmentGetStartBindingSw600dpLandImpl extends FragmentGetStartBindingImpl {
    public FragmentGetStartBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
