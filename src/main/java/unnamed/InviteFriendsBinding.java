/*
 * Exposes five views of the invite screen as final fields, so the app reaches them without
 * lookups. The concrete binding for the layout variant in use finds each view and passes it
 * through this constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of layout activity_invite_friends: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class InviteFriendsBinding extends ViewDataBinding {
    /**
     * The toolbar is an included layout with its own binding, so its views are reached through
     * this object.
     */
    public final ToolbarBinding toolbarLayout;
    public final ViewPager viewPager;
    public final RadioGroup indicators;
    public final LinearLayout smsArea;
    public final LinearLayout emailArea;

    public InviteFriendsBinding(Object bindingComponent, View root, int localFieldCount
            , ToolbarBinding toolbarLayout
            , ViewPager viewPager
            , RadioGroup indicators
            , LinearLayout smsArea
            , LinearLayout emailArea
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
        this.indicators = indicators;
        this.smsArea = smsArea;
        this.emailArea = emailArea;
    }
}
