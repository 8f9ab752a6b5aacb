/*
 * Sits two levels below LoginFormBinding: its constructor forwards to ActivityLoginBindingImpl,
 * which forwards again, and neither class adds fields or overrides of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_login. Only the default layout is written, so this variant
 * binds it as ActivityLoginBindingImpl does.
 */
public class ActivityLoginBinding extends ActivityLoginBindingImpl {
    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
