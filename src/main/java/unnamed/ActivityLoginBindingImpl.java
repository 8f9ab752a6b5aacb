/*
 * Adds no members beyond a forwarding constructor. The sw720dp variants build on this class, so
 * they share LoginFormBinding's behavior through it.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_login. Only the default layout is written, so this variant binds it as
 * LoginFormBinding does.
 */
public class ActivityLoginBindingImpl extends LoginFormBinding {
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
