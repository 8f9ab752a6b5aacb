/*
 * Maps the checkbox id to slot 1 and has mapBindings collect the inflated views. Slot 1 goes to
 * CheckBoxBinding as its CheckBox, while slot 0, the root FrameLayout, is kept as mboundView0.
 * With no values bound, the dirty flag only tracks whether a pass is due.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding for a single CheckBox wrapped in a FrameLayout root.
 */
public class CheckboxItemBindingSw600dpImpl extends CheckBoxBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, and the constructor's invalidateAll narrows it to 1. Either nonzero value
     * makes hasPendingBindings true until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    // View ids mapped to their positions in the bindings array
    static {
        // Slot 0 is the root and the checkbox takes slot 1, so 2 slots are needed.
        sViewsWithIds.put(R.id.checkbox, 1);
    }

    public CheckboxItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // Keep this 2 in step with the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public CheckboxItemBindingSw600dpImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag now that the views are mapped; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
                // Only resets the flags, since no values are bound.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns false when the flag is zero, with no pass pending.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks dirty under the lock, then calls requestRebind outside it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
