/*
 * Finds the single text view of the coppa_layout_surveys layout and offers a static inflate that
 * builds the binding from that layout. The flag logic matches the other bindings here:
 * construction and invalidateAll set the flag and ask for a rebind, and the next pass clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/coppa_layout_surveys: finds the layout's views by id.
 */
public class CoppaLayoutSurveysBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Holds one entry, coppa_display at slot 1, because the root already takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coppa_display, 1);
    }

    public final TextView coppaDisplay;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public CoppaLayoutSurveysBinding(DataBindingComponent bindingComponent, View root) {
        // The count 2 covers the root and the one view with an id; adding an id to the map means
        // raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public CoppaLayoutSurveysBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.coppaDisplay = (TextView) bindings[1];
        setRootTag(root);
        // Last in the constructor, so the first requested pass sees coppaDisplay already assigned.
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
        // The rebind is requested after the lock is released, so the monitor is held only for the
        // flag write.
        requestRebind();
    }

    /**
     * DataBindingUtil inflates coppa_layout_surveys and returns its binding, inferred as this
     * type; with attachToRoot false the caller adds the view to root itself.
     */
    public static CoppaLayoutSurveysBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.coppa_layout_surveys, root, attachToRoot);
    }
}
