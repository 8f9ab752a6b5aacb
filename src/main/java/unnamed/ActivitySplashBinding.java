/*
 * Holds the splash layout's four views as final fields that a subclass's constructor looks up and
 * supplies. This abstract class does no lookup or binding pass itself.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout activity_splash: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final TextView answerTxt;
    public final ImageView imageView6;
    public final FrameLayout parentfl;
    public final RelativeLayout rootLayout;

    public ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount
            , TextView answerTxt
            , ImageView imageView6
            , FrameLayout parentfl
            , RelativeLayout rootLayout
    ) {
        // localFieldCount goes unchanged to ViewDataBinding. The four fields are assigned only
        // after super returns, so they are still null while the superclass constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.answerTxt = answerTxt;
        this.imageView6 = imageView6;
        this.parentfl = parentfl;
        this.rootLayout = rootLayout;
    }
}
