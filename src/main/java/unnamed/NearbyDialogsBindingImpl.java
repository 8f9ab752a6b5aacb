/*
 * Binds layout/nearby_dialogs, which has four TextViews, one Button and no data expressions.
 * mapBindings fills six slots, the root first, and the constructor casts slots 1 to 5 into final
 * fields. The dirty flag only marks whether a pass is owed: executeBindings clears it, and
 * invalidateAll sets it and requests a rebind.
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
 * Binding of layout/nearby_dialogs: finds the layout's views by id.
 */
public class NearbyDialogsBindingImpl extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 5 because slot 0 is the root, hence the count of 6 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.desc, 1);
        sViewsWithIds.put(R.id.get_btn, 2);
        sViewsWithIds.put(R.id.sb, 3);
        sViewsWithIds.put(R.id.survey_name, 4);
        sViewsWithIds.put(R.id.tvBonusSb, 5);
    }

    public final TextView desc;
    public final Button getBtn;
    public final TextView sb;
    public final TextView surveyName;
    public final TextView tvBonusSb;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public NearbyDialogsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public NearbyDialogsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.desc = (TextView) bindings[1];
        // The view at R.id.get_btn must be a Button in every layout variant, since it is cast to
        // one here.
        this.getBtn = (Button) bindings[2];
        this.sb = (TextView) bindings[3];
        this.surveyName = (TextView) bindings[4];
        this.tvBonusSb = (TextView) bindings[5];
        // Stores this binding as the root's tag so it can be looked up from the view.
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
            mDirtyFlags = 1L;
        }
        // Requests the rebind only after the flag is set and the lock is released.
        requestRebind();
    }
}
