/*
 * Adds no members beyond a forwarding constructor, so the landscape sw720dp screen binds exactly
 * as AnswerItemBinding does.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw720dp-land/activity_splash. Only the default layout is written, so this
 * variant binds it as AnswerItemBinding does.
 */
public class ActivitySplashBindingSw720dpLandImpl extends AnswerItemBinding {
    public ActivitySplashBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
