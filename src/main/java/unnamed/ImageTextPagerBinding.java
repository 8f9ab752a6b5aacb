/*
 * Abstract binding base that keeps final references to an image view, a text view, a pager and a
 * radio group supplied by a concrete subclass. The binding component, root view and local field
 * count are forwarded to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ImageTextPagerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final RadioGroup radioGroup;

    public ImageTextPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView bg
            , TextView mess
            , ViewPager pager
            , RadioGroup radioBtn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = bg;
        this.textView = mess;
        this.viewPager = pager;
        this.radioGroup = radioBtn;
    }

}
