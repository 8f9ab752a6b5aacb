package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_signup. Only the default layout is written, so this variant
 * binds it as ActivitySignupBinding does.
 */
public class ActivitySignupBinding4 extends ActivitySignupBinding {
    public ActivitySignupBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
