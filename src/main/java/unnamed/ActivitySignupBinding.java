/*
 * Finds the sign-up screen's views once: an email field and a password field, two text views, the
 * sign-up button and the root coordinator layout. Unlike the bindings that read only mapped ids,
 * it also reads slot 0, which mapBindings fills with the root view, and keeps it as
 * coordinatorLayout. The constructors map, cast, tag the root and request a rebind, in that order.
 * After that the dirty flag is the only state that changes.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_signup: finds the layout's views by id.
 */
public class ActivitySignupBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.email, 1);
        sViewsWithIds.put(R.id.login, 2);
        sViewsWithIds.put(R.id.password, 3);
        sViewsWithIds.put(R.id.signup, 4);
        sViewsWithIds.put(R.id.terms_and_con, 5);
    }

    public final CoordinatorLayout coordinatorLayout;
    public final EditText email;
    public final TextView login;
    public final EditText password;
    public final Button signup;
    public final TextView termsAndCon;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivitySignupBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 holds the root and 1 to 5 hold the ids above, so the size must stay one
        // past the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivitySignupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is cast to CoordinatorLayout, so the layout's root must be that type or
        // construction throws ClassCastException.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.email = (EditText) bindings[1];
        this.login = (TextView) bindings[2];
        this.password = (EditText) bindings[3];
        this.signup = (Button) bindings[4];
        this.termsAndCon = (TextView) bindings[5];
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
