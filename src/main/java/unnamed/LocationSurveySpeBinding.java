/*
 * Binds layout/location_survey_spe, which has no data expressions. The static table gives each id
 * a slot, mapBindings fills an array of eight views, and the constructor copies slots 1 to 7 into
 * typed final fields. The dirty flag only records whether a bind pass is still owed:
 * executeBindings clears it, and invalidateAll sets it again and asks for a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/location_survey_spe: finds the layout's views by id.
 */
public class LocationSurveySpeBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so ids start at 1, and each number must stay below the slot count of 8
     * passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expriy_code_loc, 1);
        sViewsWithIds.put(R.id.loc, 2);
        sViewsWithIds.put(R.id.min_loc, 3);
        sViewsWithIds.put(R.id.sbArea, 4);
        sViewsWithIds.put(R.id.sbAreaFrame, 5);
        sViewsWithIds.put(R.id.num_loc, 6);
        sViewsWithIds.put(R.id.tvBonusSb, 7);
    }

    public final TextView expireText;
    public final ImageView locationImage;
    public final TextView loiText;
    public final LinearLayout sbAreaFrame;
    public final FrameLayout minText;
    public final TextView sbText;
    public final TextView bonusSb;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public LocationSurveySpeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public LocationSurveySpeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.expireText = (TextView) bindings[1];
        this.locationImage = (ImageView) bindings[2];
        this.loiText = (TextView) bindings[3];
        // Fields take their views by slot, not by matching name. Slot 4 is R.id.sbArea, so
        // sbAreaFrame holds that view, and slot 5, R.id.sbAreaFrame, fills minText.
        this.sbAreaFrame = (LinearLayout) bindings[4];
        this.minText = (FrameLayout) bindings[5];
        this.sbText = (TextView) bindings[6];
        this.bonusSb = (TextView) bindings[7];
        // Stores this binding as the root's tag so it can be found again from the view.
        setRootTag(root);
        // Leaves a pass pending, so hasPendingBindings reads true until executeBindings runs.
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

    public static LocationSurveySpeBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the caller must add the returned root to its own
        // container.
        return DataBindingUtil.inflate(inflater, R.layout.location_survey_spe, null, false);
    }
}
