/*
 * Binds the drawer header layout and reaches its three views through a static id-to-slot table.
 * The base class uses that table to fill an array, and the second constructor casts the array into
 * fields. No variables are bound, so the only state is the dirty flag, which invalidateAll sets
 * and executeBindings clears.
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
 * Binding of layout/drawer_header: finds the layout's views by id.
 */
public class DrawerHeaderBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.total_sb, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.pic, 3);
    }

    public final TextView balanceText;
    public final TextView nameText;
    public final ImageView pic;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 4 covers slots 1 to 3; slot 0 is left unread.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DrawerHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A slot stays null when its id is not in the inflated layout, and the field is then null
        // as well.
        this.balanceText = (TextView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.pic = (ImageView) bindings[3];
        setRootTag(root);
        // Comes after the fields are assigned; it sets the flag to 1 and requests the first pass.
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
