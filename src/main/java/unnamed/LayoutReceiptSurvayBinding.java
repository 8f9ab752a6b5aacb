/*
 * Binds layout layout_receipt_survay to an arrow image and a container with no data, and offers
 * bind for a layout already inflated elsewhere. The short constructor maps the tree through
 * sViewsWithIds. The long one stores the view with id ivExpend as expandArrow, stores
 * shoppingReceiptsContainer, tags the root and calls invalidateAll. After that, the next
 * executeBindings only zeroes the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/layout_receipt_survay: finds the layout's views by id.
 */
public class LayoutReceiptSurvayBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivExpend, 1);
        sViewsWithIds.put(R.id.shoppingReceiptsContainer, 2);
    }

    public final ImageView expandArrow;
    public final LinearLayout shoppingReceiptsContainer;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public LayoutReceiptSurvayBinding(DataBindingComponent bindingComponent, View root) {
        // 3 covers slot 0 and the indexes 1 and 2 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LayoutReceiptSurvayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.expandArrow = (ImageView) bindings[1];
        this.shoppingReceiptsContainer = (LinearLayout) bindings[2];
        // Tags the root so this binding can be found again from the view.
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

    /** Binds the root of an included layout_receipt_survay layout. */
    public static LayoutReceiptSurvayBinding bind(View view) {
        // Uses the default component and this layout's id. The cast holds only when the binding
        // mapper builds this class for R.layout.layout_receipt_survay.
        return (LayoutReceiptSurvayBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_receipt_survay);
    }
}
