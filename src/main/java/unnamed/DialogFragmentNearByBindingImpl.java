/*
 * Finds the dialog_fragment_near_by views by id and keeps them in its own final fields, set once
 * when the binding is built. It uses the same ids in the same slots as the around-you dialog
 * binding, but stores the views here instead of passing them to a parent. With nothing bound, the
 * dirty flag only records whether a pass is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.teltelin.answer.R;

/**
 * Binding of layout/dialog_fragment_near_by: finds the layout's views by id.
 */
public class DialogFragmentNearByBindingImpl extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold close, ivLeft, ivRight and pager; slot 0 goes to the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.ivLeft, 2);
        sViewsWithIds.put(R.id.ivRight, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }

    public final ImageView close;
    public final ImageView ivLeft;
    public final ImageView ivRight;
    public final ViewPager pager;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DialogFragmentNearByBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers the root plus four views; an added id needs a higher count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogFragmentNearByBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.close = (ImageView) bindings[1];
        this.ivLeft = (ImageView) bindings[2];
        this.ivRight = (ImageView) bindings[3];
        // The ViewPager cast must match the layout's pager view, or construction throws a
        // ClassCastException.
        this.pager = (ViewPager) bindings[4];
        setRootTag(root);
        // Last in the constructor, so the first pass follows the assignment of all four fields.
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
            // Read under the same monitor as the writers, so a clear made on one thread is seen
            // here.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested after the lock is released, once the flag holds 1.
        requestRebind();
    }
}
