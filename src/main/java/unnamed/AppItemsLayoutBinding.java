/*
 * Maps four view ids to binding slots and has mapBindings collect the views of the inflated layout
 * into an array. Each slot is then cast to the type that AppItemBinding expects. No values are
 * bound, so the dirty flag only tracks whether a pass is due.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/app_items_layout: finds the layout's views by id and hands them to
 * AppItemBinding.
 */
public class AppItemsLayoutBinding extends AppItemBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow the superclass constructor's parameter order: slot 1 is appIcon, 2
        // is descriptionText, 3 is nameText and 4 is openButton.
        sViewsWithIds.put(R.id.app_icon, 1);
        sViewsWithIds.put(R.id.desc, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.swagbucks_app, 4);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public AppItemsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 5 is slot 0 for the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public AppItemsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        setRootTag(root);
        // Marks the new binding dirty and asks for a first pass.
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
