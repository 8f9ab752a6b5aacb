package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_login. Only the default layout is written, so this variant
 * binds it as ActivityLoginBinding3 does.
 */
public class ActivityLoginBinding extends ActivityLoginBinding3 {
    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
