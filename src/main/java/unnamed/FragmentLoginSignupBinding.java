/*
 * Adds nothing of its own: the parent constructor does the lookup, so this layout must hold
 * Buttons at the login and signup ids.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/fragment_login_signup. Only the default layout is written, so this
 * variant binds it as FragmentLoginSignupBindingImpl does.
 */
public class FragmentLoginSignupBinding extends FragmentLoginSignupBindingImpl {
    public FragmentLoginSignupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
