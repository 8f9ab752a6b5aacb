package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/fragment_about_me. Only the default layout is written, so this variant
 * binds it as FragmentAboutMeBinding4 does.
 */
public class FragmentAboutMeBinding5 extends FragmentAboutMeBinding4 {
    public FragmentAboutMeBinding5(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
