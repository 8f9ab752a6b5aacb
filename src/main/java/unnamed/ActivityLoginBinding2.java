package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_login. Only the default layout is written, so this
 * variant binds it as ActivityLoginBinding3 does.
 */
public class ActivityLoginBinding2 extends ActivityLoginBinding3 {
    public ActivityLoginBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
