package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/activity_splash. Only the default layout is written, so this variant
 * binds it as AnswerItemBinding does.
 */
public class ActivitySplashBinding4 extends AnswerItemBinding {
    public ActivitySplashBinding4(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
