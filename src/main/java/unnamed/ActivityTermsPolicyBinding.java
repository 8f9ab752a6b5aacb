/*
 * Finds the terms and policy screen's two views once: a frame layout, and the toolbar wrapped by
 * ToolbarBinding.bind. mapBindings fills a three-slot array, the second constructor reads slots 1
 * and 2, and then the root is tagged and a first rebind requested. executeBindings binds nothing
 * and only clears the dirty flag, so hasPendingBindings reads false after the first pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_terms_policy: finds the layout's views by id.
 */
public class ActivityTermsPolicyBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.mtool, 2);
    }

    public final FrameLayout container;
    public final ToolbarBinding toolbarLayout;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityTermsPolicyBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 for the root, and 1 and 2 for the two ids. Raise the size with any new
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityTermsPolicyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[1];
        this.toolbarLayout = ToolbarBinding.bind((View) bindings[2]);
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
