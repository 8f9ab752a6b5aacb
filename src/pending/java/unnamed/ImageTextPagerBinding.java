package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Base binding holding four views of an image, text and pager layout. Subclasses pass them from
 * their mapped bindings array.
 */
public abstract class ImageTextPagerBinding extends ViewBinding {

    @NonNull
    public final ImageView bg;
    @NonNull
    public final TextView mess;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final RadioGroup radioBtn;

    public ImageTextPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView bg
            , TextView mess
            , ViewPager pager
            , RadioGroup radioBtn
    ) {
        // The views are declared non-null, so subclasses must pass every one.
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        this.mess = mess;
        this.pager = pager;
        this.radioBtn = radioBtn;
    }

}
