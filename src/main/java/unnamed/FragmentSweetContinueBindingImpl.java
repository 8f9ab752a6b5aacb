/*
 * Finds the single continue button of the layout under the id btn_cool and passes it upward as
 * btnContinue. The three size variants reuse this constructor as is. As in the other bindings,
 * construction ends with the flags at 1 and a requested pass that resets them to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_sweet_continue: finds the layout's views by id and hands them to
 * FragmentSweetContinueBinding.
 */
public class FragmentSweetContinueBindingImpl extends FragmentSweetContinueBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * btn_cool is the only id, at slot 1, so the layout's button must carry that id and not one
     * named for continue.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_cool, 1);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentSweetContinueBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 and the button's slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public FragmentSweetContinueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A non-Button at btn_cool throws ClassCastException. An absent id passes null to
        // btnContinue.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
        );
        setRootTag(root);
        // Runs after setRootTag so the root is tagged before the rebind is requested.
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
