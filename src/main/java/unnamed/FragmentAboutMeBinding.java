package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_about_me. Only the default layout is written, so this variant
 * binds it as FragmentAboutMeBinding4 does.
 */
public class FragmentAboutMeBinding extends FragmentAboutMeBinding4 {
    public FragmentAboutMeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
