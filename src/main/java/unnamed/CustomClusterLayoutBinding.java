/*
 * Wraps the custom_cluster_layout views, an icon and a label, in final fields filled once at
 * construction. Nothing is bound, so the only state is a dirty flag that invalidateAll sets and
 * the binding pass clears.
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
 * Binding of layout/custom_cluster_layout: finds the layout's views by id.
 */
public class CustomClusterLayoutBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * cluster_icon takes slot 1 and cluster_txt slot 2; slot 0 is left for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cluster_icon, 1);
        sViewsWithIds.put(R.id.cluster_txt, 2);
    }

    public final ImageView clusterIcon;
    public final TextView clusterTxt;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public CustomClusterLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The count 3 is the root plus two views with ids and must stay above the highest slot
        // listed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CustomClusterLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.clusterIcon = (ImageView) bindings[1];
        this.clusterTxt = (TextView) bindings[2];
        setRootTag(root);
        // Runs after both fields are set, so the first scheduled pass meets a complete binding.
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
            // Synchronized with the writers, so a pass finished on one thread reads as done on
            // another.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested once the flag write is done and the monitor is released.
        requestRebind();
    }
}
