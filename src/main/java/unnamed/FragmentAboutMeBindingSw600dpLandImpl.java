/*
 * Reuses FragmentAboutMeBindingImpl for this resource qualifier; the constructor passes through,
 * so lookup, fields and dirty-flag handling are inherited unchanged.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp-land/fragment_about_me. Only the default layout is written, so this
 * variant binds it as FragmentAboutMeBindingImpl does.
 */
public class FragmentAboutMeBindingSw600dpLandImpl extends FragmentAboutMeBindingImpl {
    public FragmentAboutMeBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
