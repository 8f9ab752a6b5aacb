/*
 * Forwards both arguments to ActivitySurveysWebviewBinding, so the landscape screen finds the same
 * four views and wraps the same two included layouts.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-land/activity_surveys_webview. Only the default layout is written, so this
 * variant binds it as ActivitySurveysWebviewBinding does.
 */
public class ActivitySurveysWebviewBindingLandImpl extends ActivitySurveysWebviewBinding {
    public ActivitySurveysWebviewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
