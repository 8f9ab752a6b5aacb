/*
 * Looks up seven views of the mission screen in one mapBindings pass and passes them to the
 * DrawerListBinding constructor, which holds them. This class keeps only the dirty flag. Two
 * slots, include2 and mtool, are wrapped with SurveyBonusBinding.bind and ToolbarBinding.bind
 * before they are passed on. After construction the root is tagged and a rebind is requested.
 * executeBindings then only clears the flag that hasPendingBindings reports.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_mission: finds the layout's views by id and hands them to
 * DrawerListBinding.
 */
public class ActivityMissionBinding extends DrawerListBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.include2, 1);
        sViewsWithIds.put(R.id.bar_layout, 2);
        sViewsWithIds.put(R.id.mtool, 3);
        sViewsWithIds.put(R.id.survey_list, 4);
        sViewsWithIds.put(R.id.none_survey, 5);
        sViewsWithIds.put(R.id.our_map, 6);
        sViewsWithIds.put(R.id.refresh, 7);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivityMissionBinding(DataBindingComponent bindingComponent, View root) {
        // There are 8 slots because the ids use 1 to 7 from sViewsWithIds; adding an id means
        // raising this size too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityMissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is read from its slot with a fixed cast. If a view under one of these ids
        // has another type, construction throws ClassCastException here.
        super(bindingComponent, root, 0
                , SurveyBonusBinding.bind((View) bindings[1])
                , (LinearLayout) bindings[2]
                , ToolbarBinding.bind((View) bindings[3])
                , (ListView) bindings[4]
                , (LinearLayout) bindings[5]
                , (FrameLayout) bindings[6]
                , (RelativeLayout) bindings[7]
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
