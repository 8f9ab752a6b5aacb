/*
 * Binds layout location_survey_mission with no data. The short constructor maps the view tree
 * through sViewsWithIds. The long one hands the text views in slots 1 and 2 and the view in slot 0
 * to LocationSurveyMissionBinding, tags the root and calls invalidateAll. The following
 * executeBindings only clears mDirtyFlags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/location_survey_mission: finds the layout's views by id and hands them to
 * LocationSurveyMissionBinding.
 */
public class LocationSurveyMissionBindingImpl extends LocationSurveyMissionBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.total_survey, 1);
        sViewsWithIds.put(R.id.total_sb, 2);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public LocationSurveyMissionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 covers the indexes 1 and 2 of total_survey and total_sb, plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LocationSurveyMissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 has no entry in sViewsWithIds, yet it is read as the LinearLayout missionItem, so
        // whatever the mapping puts there must be a LinearLayout or the cast fails.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
