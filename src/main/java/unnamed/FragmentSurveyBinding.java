/*
 * Collects the twelve views of the survey screen, three of which are included layouts, and passes
 * them to the parent constructor in slot order 1 to 12. Slots 2, 4 and 7 are wrapped by their own
 * bind methods, so the parent receives nested bindings for them. The other slots are cast to the
 * widget type the parent expects. All four size variants reuse this lookup unchanged, and the flag
 * cycle matches the other bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_survey: finds the layout's views by id and hands them to
 * SurveyFragmentBinding.
 */
public class FragmentSurveyBinding extends SurveyFragmentBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here fix the argument order in the second constructor. For example, include3 is
     * slot 4, so its view becomes the GpsLayoutSurveyBinding argument and not a LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.blur_view, 1);
        sViewsWithIds.put(R.id.non_data, 2);
        sViewsWithIds.put(R.id.gps_area, 3);
        sViewsWithIds.put(R.id.include3, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.bar_layout, 6);
        sViewsWithIds.put(R.id.include2, 7);
        sViewsWithIds.put(R.id.receipt, 8);
        sViewsWithIds.put(R.id.survey_list, 9);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 10);
        sViewsWithIds.put(R.id.mess_area, 11);
        sViewsWithIds.put(R.id.text_mess, 12);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentSurveyBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the twelve ids occupy 1 to 12 and slot 0 is unused here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public FragmentSurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included root is bound separately, with no sIncludes table.
        // GpsLayoutSurveyBinding.bind creates a second binding on that subtree, with its own dirty
        // flags and its own pending pass.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , SurveyNoItemsBinding.bind((View) bindings[2])
                , (LinearLayout) bindings[3]
                , GpsLayoutSurveyBinding.bind((View) bindings[4])
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , SurveyBonusBinding.bind((View) bindings[7])
                , (LinearLayout) bindings[8]
                , (ListView) bindings[9]
                , (SwipeRefreshLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
        );
        setRootTag(root);
        // Leaves the flags at 1 after all nested bindings exist, so the first pass runs only on a
        // fully built object.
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
