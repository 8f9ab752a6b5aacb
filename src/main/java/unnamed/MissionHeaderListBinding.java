/*
 * Binds layout/mission_header_list, which has no data expressions. mapBindings fills four slots,
 * the root and three LinearLayouts, and the constructor copies the three layouts into final
 * fields. executeBindings only clears the dirty flag, and invalidateAll sets it and asks for
 * another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/mission_header_list: finds the layout's views by id.
 */
public class MissionHeaderListBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so these ids take slots 1 to 3, below the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.around_you, 1);
        sViewsWithIds.put(R.id.near_by, 2);
        sViewsWithIds.put(R.id.near_by_surveys, 3);
    }

    public final LinearLayout aroundYou;
    public final LinearLayout nearBy;
    public final LinearLayout nearBySurveys;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public MissionHeaderListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MissionHeaderListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.aroundYou = (LinearLayout) bindings[1];
        this.nearBy = (LinearLayout) bindings[2];
        this.nearBySurveys = (LinearLayout) bindings[3];
        // Makes this binding retrievable from the root view through its tag.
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
            // Reads true from construction until the first executeBindings, and again after each
            // invalidateAll.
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
