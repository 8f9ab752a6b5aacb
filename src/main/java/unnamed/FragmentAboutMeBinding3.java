package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_about_me. Only the default layout is written, so this
 * variant binds it as FragmentAboutMeBinding4 does.
 */
public class FragmentAboutMeBinding3 extends FragmentAboutMeBinding4 {
    public FragmentAboutMeBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
