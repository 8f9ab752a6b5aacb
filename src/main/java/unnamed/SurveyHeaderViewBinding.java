/*
 * Concrete binding for the default survey_header_view layout. The two-argument constructor has
 * mapBindings fill an array by the slot numbers in sViewsWithIds. The three-argument constructor
 * casts those slots into the superclass fields. The dirty flag only tracks whether a first binding
 * pass has run, since the layout binds no variables.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/survey_header_view: finds the layout's views by id and hands them to
 * SurveyHeaderBinding.
 */
public class SurveyHeaderViewBinding extends SurveyHeaderBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers index the array mapBindings returns: mission_items goes to missionContainer
     * (1), near_by to nearbyContainer (2), layoutReceiptSurvay to receiptsHeader (3), list_area to
     * surveysContainer (4) and header_area_fra to surveysHeadingContainer (5).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.mission_items, 1);
        sViewsWithIds.put(R.id.near_by, 2);
        sViewsWithIds.put(R.id.layoutReceiptSurvay, 3);
        sViewsWithIds.put(R.id.list_area, 4);
        sViewsWithIds.put(R.id.header_area_fra, 5);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public SurveyHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        // Size 6 leaves slot 0 for the root plus the five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public SurveyHeaderViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Slot 3 is wrapped by LayoutReceiptSurvayBinding.bind, so the
        // included layout gets its own binding object.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , LayoutReceiptSurvayBinding.bind((View) bindings[3])
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
        );
        // Tags the root with this binding so DataBindingUtil.getBinding can find it later.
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
            // Any nonzero value marks work pending, since hasPendingBindings only compares with
            // zero.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
