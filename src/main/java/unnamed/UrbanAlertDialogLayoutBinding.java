/*
 * Concrete binding for the default urban_alert_dialog_layout. The two-argument constructor lets
 * mapBindings collect views by the slots in sViewsWithIds. The three-argument constructor casts
 * them into UrbanAlertBinding's fields. With no variables, the dirty flag only records whether the
 * first pass ran.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/urban_alert_dialog_layout: finds the layout's views by id and hands them to
 * UrbanAlertBinding.
 */
public class UrbanAlertDialogLayoutBinding extends UrbanAlertBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slots map ids to fields: cancel to dismissButton (1), message to messageText (2), title to
     * titleText (3) and visit to visitButton (4).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cancel, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.visit, 4);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public UrbanAlertDialogLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 covers the root slot plus the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public UrbanAlertDialogLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts throw ClassCastException if, for example, the view with id cancel is not a
        // Button.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (Button) bindings[4]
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
            // Any nonzero value reads as pending, since hasPendingBindings compares with zero.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
