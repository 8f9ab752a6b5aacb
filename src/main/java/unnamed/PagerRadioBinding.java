/*
 * Concrete binding for a layout whose root is a RelativeLayout holding a ViewPager and a
 * RadioGroup. The first constructor collects the inflated views into an array by id; the second
 * passes slots 1 and 2 to ViewPagerBinding and keeps slot 0 as the root. The layout has no bound
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class PagerRadioBinding extends ViewPagerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is left for the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pager, 1);
        sViewsWithIds.put(R.id.radio_btn, 2);
    }

    /**
     * Starting at -1 marks everything dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public final RelativeLayout rootLayout;

    public PagerRadioBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 3 covers the root plus the two views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PagerRadioBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.viewpager.widget.ViewPager) bindings[1], (android.widget.RadioGroup) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag and then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind.
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag is all that is needed to make
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
