/*
 * Data binding for a drawer screen with no bound variables. The static id table places three views
 * in the array that mapBindings fills, and the constructor hands each slot to the parent binding.
 * One dirty flag records whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.teltelin.answer.R;

public class DrawerLayoutBinding extends HomeBinding
{
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.mtool, 2);
        DrawerLayoutBinding.sViewsWithIds.put(R.id.fragment, 3);
        DrawerLayoutBinding.sViewsWithIds.put(R.id.left_drawer, 4);
    }
    
    public DrawerLayoutBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, DrawerLayoutBinding.sIncludes, DrawerLayoutBinding.sViewsWithIds));
    }
    
    public DrawerLayoutBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // A missing toolbar view in slot 2 gives a null toolbar binding instead of an error.
        super(bindingComponent, view, 0, null, (FrameLayout)array[1], null, (DrawerLayout)array[0], (FrameLayout)array[3], (ListView)array[4], (array[2] != null) ? ToolbarBinding.bind((View)array[2]) : null, null);
        this.mDirtyFlags = -1L;
        this.contentFrame.setTag(null);
        this.drawerLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no variables to apply, so executing only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            return mDirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
