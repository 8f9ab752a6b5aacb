/*
 * Holds the around-you dialog's close button, its left and right arrow images and its ViewPager,
 * all set once by the variant binding's constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of layout dialog_fragment_around_you: the views that the app uses, which the binding of
 * each variant of the layout passes in.
 */
public abstract class AroundYouBinding extends ViewDataBinding {
    public final ImageView close;
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final ViewPager pager;

    public AroundYouBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView close
            , ImageView ivLeft
            , ImageView ivRight
            , ViewPager pager
    ) {
        // localFieldCount tells ViewDataBinding how many observed fields to track.
        super(bindingComponent, root, localFieldCount);
        this.close = close;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.pager = pager;
    }
}
