package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_email_verify. Only the default layout is written, so this
 * variant binds it as ActivityEmailVerifyBinding does.
 */
public class ActivityEmailVerifyBinding3 extends ActivityEmailVerifyBinding {
    public ActivityEmailVerifyBinding3(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
