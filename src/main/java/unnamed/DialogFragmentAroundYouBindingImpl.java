/*
 * Finds the dialog_fragment_around_you views by id and passes them to the AroundYouBinding
 * constructor rather than keeping fields of its own. The layout binds no data, so the dirty flag
 * only tracks whether a pass is due: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.teltelin.answer.R;

/**
 * Binding of layout/dialog_fragment_around_you: finds the layout's views by id and hands them to
 * AroundYouBinding.
 */
public class DialogFragmentAroundYouBindingImpl extends AroundYouBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * close, ivLeft, ivRight and pager take slots 1 to 4, leaving slot 0 to the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close, 1);
        sViewsWithIds.put(R.id.ivLeft, 2);
        sViewsWithIds.put(R.id.ivRight, 3);
        sViewsWithIds.put(R.id.pager, 4);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DialogFragmentAroundYouBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the root plus four views with ids and must stay above every slot in the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public DialogFragmentAroundYouBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match AroundYouBinding's constructor parameters; swapping
        // the three ImageViews would still compile.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ViewPager) bindings[4]
        );
        setRootTag(root);
        // Runs after the parent holds all four views, so the first requested pass sees them.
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
        // Asked for after the synchronized block, so the lock covers only the flag write.
        requestRebind();
    }
}
