/*
 * Finds the upgrade screen's button and its title and description texts once, and keeps them in
 * final fields. mapBindings fills a four-slot array, and the second constructor casts slots 1 to
 * 3, tags the root and requests a rebind. The other activity_upgrade bindings extend this class
 * and only forward their constructor, so a change here reaches them all.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_upgrade: finds the layout's views by id.
 */
public class ActivityUpgradeBindingImpl extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_update, 1);
        sViewsWithIds.put(R.id.update_desc_txt, 2);
        sViewsWithIds.put(R.id.update_titile_txt, 3);
    }

    public final Button btnUpdate;
    public final TextView updateDescTxt;
    public final TextView updateTitileTxt;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityUpgradeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityUpgradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnUpdate = (Button) bindings[1];
        this.updateDescTxt = (TextView) bindings[2];
        this.updateTitileTxt = (TextView) bindings[3];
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
            // Sets the flag to 1 rather than to all bits. hasPendingBindings only tests for
            // nonzero, so any set bit marks a pending pass, and executeBindings puts it back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
