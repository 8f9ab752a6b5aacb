/*
 * A separate class for the sw720dp configuration with nothing of its own. Any change to its
 * binding belongs in AnswerItemBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp/activity_splash. Only the default layout is written, so this variant
 * binds it as AnswerItemBinding does.
 */
public class ActivitySplashBindingSw720dpImpl extends AnswerItemBinding {
    public ActivitySplashBindingSw720dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
