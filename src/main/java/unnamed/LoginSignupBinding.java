/*
 * Holds the two buttons that every variant of the login/signup layout shares. Each concrete
 * binding finds them in its own layout and passes them in, and this constructor keeps them as
 * final fields and hands localFieldCount to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_login_signup: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class LoginSignupBinding extends ViewDataBinding {
    public final Button loginButton;
    public final Button signupButton;

    public LoginSignupBinding(Object bindingComponent, View root, int localFieldCount
            , Button loginButton
            , Button signupButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.signupButton = signupButton;
    }
}
