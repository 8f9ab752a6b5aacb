/*
 * Finds the login and signup buttons in an inflated tree and stores them through the parent
 * constructor. The sw600dp and sw720dp subclasses reuse this class unchanged. Construction always
 * ends with the flags at 1 and a rebind requested. The only pass, executeBindings, resets them to
 * 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_login_signup: finds the layout's views by id and hands them to
 * LoginSignupBinding.
 */
public class FragmentLoginSignupBindingImpl extends LoginSignupBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Static and shared by every instance and by all four size variants, so each of them looks up
     * the same two ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login, 1);
        sViewsWithIds.put(R.id.signup, 2);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentLoginSignupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings sizes the array at 3 so that slots 1 and 2 from the table fit. An id absent
        // from the tree leaves its slot null, and casting null passes without error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentLoginSignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (login) and slot 2 (signup) are cast to Button in that order. Swapping the order
        // here would swap the two parent fields.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
        );
        setRootTag(root);
        // Must follow setRootTag. It sets the flags to 1 and asks the library to schedule a pass,
        // which runs executeBindings.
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
