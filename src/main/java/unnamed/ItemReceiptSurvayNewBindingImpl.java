/*
 * Binds layout item_receipt_survay_new to an image and three text views, with no data bound. The
 * short constructor turns the view tree into an array using sViewsWithIds. The long one casts
 * slots 1 to 4 into the fields, tags the root and calls invalidateAll to schedule a pass.
 * executeBindings then only clears mDirtyFlags, so hasPendingBindings reports true from
 * construction until that pass runs.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/item_receipt_survay_new: finds the layout's views by id.
 */
public class ItemReceiptSurvayNewBindingImpl extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivReceipt, 1);
        sViewsWithIds.put(R.id.sb, 2);
        sViewsWithIds.put(R.id.survey_title, 3);
        sViewsWithIds.put(R.id.tvBonusSb, 4);
    }

    public final ImageView ivReceipt;
    public final TextView sb;
    public final TextView surveyTitle;
    public final TextView tvBonusSb;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ItemReceiptSurvayNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is one more than the highest index, 4 for tvBonusSb, since slot 0 is kept apart from
        // the mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemReceiptSurvayNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivReceipt = (ImageView) bindings[1];
        this.sb = (TextView) bindings[2];
        this.surveyTitle = (TextView) bindings[3];
        this.tvBonusSb = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Locks on this, as hasPendingBindings and invalidateAll do, so a flag read never sees a
        // half-done update from another thread.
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
