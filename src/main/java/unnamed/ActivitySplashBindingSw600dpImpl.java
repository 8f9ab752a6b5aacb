/*
 * Only forwards to AnswerItemBinding. With no fields or overrides, this configuration's views and
 * binding passes are whatever AnswerItemBinding defines.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_splash. Only the default layout is written, so this variant
 * binds it as AnswerItemBinding does.
 */
public class ActivitySplashBindingSw600dpImpl extends AnswerItemBinding {
    public ActivitySplashBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
