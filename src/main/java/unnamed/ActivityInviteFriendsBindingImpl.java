/*
 * Collects the invite friends screen's toolbar, ViewPager, RadioGroup and the two LinearLayouts
 * for the SMS and email areas. mapBindings fills a six-slot array, in which slot 0 is the root and
 * slots 1 to 5 are the ids in sViewsWithIds. The constructor passes those slots on in
 * InviteFriendsBinding's order. No variable is bound, so the dirty flags only record whether a
 * pass has run since the last invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_invite_friends: finds the layout's views by id and hands them to
 * InviteFriendsBinding.
 */
public class ActivityInviteFriendsBindingImpl extends InviteFriendsBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is an included toolbar that goes through ToolbarBinding.bind, and the other slots
        // are cast to their view types.
        sViewsWithIds.put(R.id.mtool, 1);
        sViewsWithIds.put(R.id.pager, 2);
        sViewsWithIds.put(R.id.radio_btn, 3);
        sViewsWithIds.put(R.id.sms_area, 4);
        sViewsWithIds.put(R.id.email_area, 5);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityInviteFriendsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityInviteFriendsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match InviteFriendsBinding's constructor. sms_area and
        // email_area are both LinearLayouts, so swapping them would still compile.
        super(bindingComponent, root, 0
                , ToolbarBinding.bind((View) bindings[1])
                , (ViewPager) bindings[2]
                , (RadioGroup) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
        );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
