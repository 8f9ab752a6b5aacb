/*
 * Binds the around-you fragment layout. One view is found by id through the static table, placed
 * in a two-slot array by mapBindings, and handed to FragmentBinding as aroundYou. No variables are
 * bound, so each pass only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_around_you: finds the layout's views by id and hands them to
 * FragmentBinding.
 */
public class FragmentAroundYouBinding extends FragmentBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.around_you, 1);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentAroundYouBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 leaves room for slot 1, the only entry in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentAroundYouBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast is only to View, so any view type under the id is accepted; a missing id passes
        // null.
        super(bindingComponent, root, 0
                , (View) bindings[1]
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
