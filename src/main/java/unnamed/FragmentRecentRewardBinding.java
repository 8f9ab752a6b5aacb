/*
 * Binds a layout with a reload button, an included progress layout and a WebView. The lookup table
 * puts them in slots 1 to 3. The second constructor reads the slots in that order, turning slot 2
 * into a nested binding instead of a view. After the root is tagged, invalidateAll leaves the
 * flags at 1 and requests a pass that only resets them.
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
 * Binding of layout/fragment_recent_reward: finds the layout's views by id.
 */
public class FragmentRecentRewardBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * The id try_again feeds btnReload and llProgress feeds layoutProgress. The table names, not
     * the field names, are what must exist in the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.try_again, 1);
        sViewsWithIds.put(R.id.llProgress, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }

    public final Button btnReload;
    public final ProgressViewBinding layoutProgress;
    public final WebView webView;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentRecentRewardBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: slot 0 plus the three ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentRecentRewardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnReload = (Button) bindings[1];
        // The included layout is found by id like any view, because sIncludes is null. Its root is
        // then bound on its own through ProgressViewBinding.bind, so layoutProgress is a separate
        // binding object with its own fields.
        this.layoutProgress = ProgressViewBinding.bind((View) bindings[2]);
        this.webView = (WebView) bindings[3];
        setRootTag(root);
        // Runs last, after every final field is assigned, so a pass triggered by the rebind sees
        // all three fields set.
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
