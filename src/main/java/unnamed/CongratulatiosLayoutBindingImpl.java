/*
 * Finds the congratulations layout's views once, at construction, and keeps them in final fields
 * for screens to use. No data is bound, so the dirty flag only records whether a pass is still
 * due: invalidateAll sets it and asks for a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/congratulatios_layout: finds the layout's views by id.
 */
public class CongratulatiosLayoutBindingImpl extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 belongs to the
     * root, so the ids start at 1.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id._view, 1);
        sViewsWithIds.put(R.id.display_area, 2);
        sViewsWithIds.put(R.id.unit, 3);
    }

    public final View view;
    public final LinearLayout displayArea;
    public final RelativeLayout main;
    public final TextView unit;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public CongratulatiosLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 4 is the root plus three views with ids; it must stay above the highest slot
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CongratulatiosLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.view = (View) bindings[1];
        this.displayArea = (LinearLayout) bindings[2];
        // The root needs no entry in sViewsWithIds, since mapBindings places it at slot 0.
        this.main = (RelativeLayout) bindings[0];
        this.unit = (TextView) bindings[3];
        setRootTag(root);
        // Called last, after every field is assigned, so the requested pass runs on a fully built
        // binding.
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
            // Reads under the same monitor as the writers, so a flag cleared on one thread is seen
            // on another.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called outside the synchronized block, so the monitor is held only while the flag is
        // written.
        requestRebind();
    }
}
