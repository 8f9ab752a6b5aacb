/*
 * Passes the root straight to the parent lookup, so the sw600dp layout must keep Buttons at the
 * login and signup ids.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_login_signup. Only the default layout is written, so this
 * variant binds it as FragmentLoginSignupBindingImpl does.
 */
public class FragmentLoginSignupBindingSw600dpImpl extends FragmentLoginSignupBindingImpl {
    public FragmentLoginSignupBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
