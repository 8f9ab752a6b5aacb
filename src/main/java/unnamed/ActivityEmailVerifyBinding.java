/*
 * Holds typed references to the email verification screen's views. They are filled either by this
 * class's own id lookup or by a layout variant's binding through the protected constructor. The
 * public constructors run mapBindings with sViewsWithIds, cast each array slot and hand the views
 * on, taking the root RelativeLayout from slot 0. No layout variable is bound, so the dirty flags
 * only record whether a pass has run since the last invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_email_verify: finds the layout's views by id.
 */
public class ActivityEmailVerifyBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 9 of the bindings array. Slot 0 holds the root, which is why the
        // array has 10 entries.
        sViewsWithIds.put(R.id.btn_check_again, 1);
        sViewsWithIds.put(R.id.btn_resed_email, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.logout, 4);
        sViewsWithIds.put(R.id.textView19, 5);
        sViewsWithIds.put(R.id.textView20, 6);
        sViewsWithIds.put(R.id.textView22, 7);
        sViewsWithIds.put(R.id.textView23, 8);
        sViewsWithIds.put(R.id.verify_sms_instead, 9);
    }

    public final Button checkAgainButton;
    public final Button resendEmailButton;
    public final TextView emailText;
    public final TextView logoutButton;
    /**
     * The same view as the binding's root, cast to RelativeLayout.
     */
    public final RelativeLayout rootView;
    public final TextView textView19;
    public final TextView textView20;
    public final TextView textView22;
    public final TextView textView23;
    public final TextView verifySmsInsteadButton;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityEmailVerifyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityEmailVerifyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must follow the protected constructor's parameters. rootView comes from slot
        // 0, the root itself, and not from an id.
        this(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        setRootTag(root);
        // Sets the flags to 1 and requests a pass, so hasPendingBindings reads true until
        // executeBindings clears them.
        invalidateAll();
    }

    /** Used by the bindings of the layout's variants, which find the views themselves. */
    protected ActivityEmailVerifyBinding(Object bindingComponent, View root, int localFieldCount
            , Button checkAgainButton
            , Button resendEmailButton
            , TextView emailText
            , TextView logoutButton
            , RelativeLayout rootView
            , TextView textView19
            , TextView textView20
            , TextView textView22
            , TextView textView23
            , TextView verifySmsInsteadButton
    ) {
        // Each argument goes to the field of the matching name. The textView fields keep the
        // layout's id names.
        super(bindingComponent, root, localFieldCount);
        this.checkAgainButton = checkAgainButton;
        this.resendEmailButton = resendEmailButton;
        this.emailText = emailText;
        this.logoutButton = logoutButton;
        this.rootView = rootView;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.verifySmsInsteadButton = verifySmsInsteadButton;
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
            // True both before the first pass (-1) and after invalidateAll (1).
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
