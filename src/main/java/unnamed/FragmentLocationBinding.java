/*
 * Binds the location fragment layout and exposes an allow button and two text views. The static
 * table gives each id a slot, mapBindings fills a four-slot array from the view tree, and the
 * second constructor casts slots 1 to 3 into fields. With no variables bound, invalidateAll sets
 * the dirty flag and executeBindings clears it.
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
 * Binding of layout/fragment_location: finds the layout's views by id.
 */
public class FragmentLocationBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.allow, 1);
        sViewsWithIds.put(R.id.deny, 2);
        sViewsWithIds.put(R.id.text_location, 3);
    }

    public final Button allow;
    public final TextView deny;
    public final TextView textLocation;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentLocationBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is one past slot 3, the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The allow view must be a Button. Deny is read as a TextView, so a Button under that id
        // would also pass, since Button extends TextView.
        this.allow = (Button) bindings[1];
        this.deny = (TextView) bindings[2];
        this.textLocation = (TextView) bindings[3];
        setRootTag(root);
        // Comes after all three fields are set; it sets the flag to 1 and schedules the first
        // pass.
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
