/*
 * Maps the shopping_receipt_item tree into a five-slot array and hands the four id-mapped views to
 * ReceiptSurveyItemBinding's constructor. The dirty flag runs the usual cycle under the binding's
 * lock: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/shopping_receipt_item: finds the layout's views by id and hands them to
 * ReceiptSurveyItemBinding.
 */
public class ShoppingReceiptItemBinding extends ReceiptSurveyItemBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvBonusSb, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.sb, 3);
        sViewsWithIds.put(R.id.title, 4);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ShoppingReceiptItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is slot 0 for the root plus indices 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ShoppingReceiptItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order; three of them are TextViews, so swapping
        // slots 1, 3 or 4 still compiles but wires the wrong views. For example, tvBonusSb is slot
        // 1 and is passed first.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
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
