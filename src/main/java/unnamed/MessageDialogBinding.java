/*
 * Data binding for a dialog layout with a RelativeLayout root and two TextViews, the message and
 * the ok view, which are passed up to MessageDialogBindingBase. executeBindings only resets the
 * dirty flags and sets no view values. invalidateAll marks a rebind pending and schedules it, and
 * hasPendingBindings reports whether flags are still set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class MessageDialogBinding extends MessageDialogBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 1 and 2 of the bindings array hold the message and ok views, and slot 0 is read as the
     * root.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.mess, 1);
        viewIndices.put(R.id.ok, 2);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long mDirtyFlags = -1L;

    public MessageDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Maps views into three slots: the root plus the two mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewIndices));
    }

    public MessageDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then ties the root view to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 flags with 1 and requests a rebind, so a new binding reports
        // pending work until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
