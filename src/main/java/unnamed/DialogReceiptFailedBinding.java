/*
 * Finds the dialog_receipt_failed views by id and hands them to ReceiptFailedBinding, which holds
 * them, instead of keeping fields here. No data is bound, so the dirty flag only records whether a
 * pass is pending: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/dialog_receipt_failed: finds the layout's views by id and hands them to
 * ReceiptFailedBinding.
 */
public class DialogReceiptFailedBinding extends ReceiptFailedBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5, from cancel to textView2; the root keeps slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.ok, 4);
        sViewsWithIds.put(R.id.textView2, 5);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DialogReceiptFailedBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 is the root plus five views with ids and must stay above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DialogReceiptFailedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts and their order must match ReceiptFailedBinding's constructor; cancel and ok
        // are both Buttons, so swapping them would still compile.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[5]
        );
        setRootTag(root);
        // Runs once the parent holds every view, so the first pass sees a complete binding.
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
            // Uses the same monitor as the writers, so a flag cleared on another thread reads as
            // clean here.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested outside the lock, after the flag is set to 1.
        requestRebind();
    }
}
