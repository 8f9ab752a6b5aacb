/*
 * Finds four views of the receipt web page screen once, at construction, and keeps them in final
 * fields. The toolbar and the loader are each wrapped in their own binding. The steps run in a
 * fixed order: mapBindings fills the slot array, the second constructor casts or wraps each slot,
 * then setRootTag runs, then invalidateAll. After that the dirty flag is the only state that
 * changes: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_magic_receipt_webview: finds the layout's views by id.
 */
public class ActivityMagicReceiptWebviewBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Ids go to slots 1 to 4, matching the indexes the second constructor reads; moving an id
     * means changing its cast index too.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mtool, 1);
        sViewsWithIds.put(R.id.llProgress, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.try_again, 4);
    }

    public final ToolbarBinding toolbarLayout;
    public final ProgressViewBinding loaderLayout;
    public final WebView webView;
    public final Button reloadButton;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityMagicReceiptWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // The size 5 is one more than the highest slot, 4, so a new id needs this size raised
        // along with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityMagicReceiptWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbarLayout = ToolbarBinding.bind((View) bindings[1]);
        this.loaderLayout = ProgressViewBinding.bind((View) bindings[2]);
        this.webView = (WebView) bindings[3];
        this.reloadButton = (Button) bindings[4];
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
