/*
 * Holds the daily_montion_item views, an answer text, a percent text and a progress bar, found
 * once when the binding is built. With nothing to bind, the dirty flag just marks whether a pass
 * is pending until executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/daily_montion_item: finds the layout's views by id.
 */
public class DailyMontionItemBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 go to answerTxt, percent and progressView, in the order the constructor reads
     * them back.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.answerTxt, 1);
        sViewsWithIds.put(R.id.percent, 2);
        sViewsWithIds.put(R.id.progressView, 3);
    }

    public final TextView answerTxt;
    public final TextView percent;
    public final ProgressBar progressView;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DailyMontionItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers the root at slot 0 plus the three views; a new id needs a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DailyMontionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.answerTxt = (TextView) bindings[1];
        this.percent = (TextView) bindings[2];
        // The cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        this.progressView = (ProgressBar) bindings[3];
        setRootTag(root);
        // Kept last so the first rebind request follows the assignment of all three fields.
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
        // Asked for outside the lock, after the flag is set to 1.
        requestRebind();
    }
}
