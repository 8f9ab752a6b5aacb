/*
 * Reuses FragmentAboutMeBindingImpl for this qualifier; its constructor only passes through, so
 * the view lookup, fields and dirty-flag handling are inherited.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_about_me. Only the default layout is written, so this variant
 * binds it as FragmentAboutMeBindingImpl does.
 */
public class FragmentAboutMeBindingSw720dpImpl extends FragmentAboutMeBindingImpl {
    public FragmentAboutMeBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
