/*
 * Builds the same SurveyCardBinding as SurveyCardBindingImpl, but as a separate subclass with its
 * own copy of the id map and constructor wiring: the ten ids land in the same slots and reach the
 * parent in the same argument order. Keeping the two copies in step falls to whoever edits either
 * one. The dirty flag follows the same cycle of invalidateAll, executeBindings and
 * hasPendingBindings under the binding's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Data binding for a survey card layout, with ten id-mapped views and no bound variables.
 */
public class SurveyCardBindingSw600dpImpl extends SurveyCardBinding  {
    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a new binding reports pending work until executeBindings runs.
     */
    public long mDirtyFlags = -1L;

    // View ids mapped to their positions in the bindings array
    static {
        // Indices run from 1 to 10 and slot 0 holds the root, which gives the 11 slots requested
        // below.
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.frame, 2);
        sViewsWithIds.put(R.id.fav_icon, 3);
        sViewsWithIds.put(R.id.min, 4);
        sViewsWithIds.put(R.id.survey_code, 5);
        sViewsWithIds.put(R.id.node, 6);
        sViewsWithIds.put(R.id.sb_area, 7);
        sViewsWithIds.put(R.id.num, 8);
        sViewsWithIds.put(R.id.bg, 9);
        sViewsWithIds.put(R.id.mess, 10);
    }

    public SurveyCardBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // The 11 must equal the highest index in sViewsWithIds plus one, or mapBindings gets too
        // small an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SurveyCardBindingSw600dpImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not the array index order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // sbAreaLayout comes from slot 7 (sb_area) through the parent, and its tag is cleared
        // before setRootTag tags the root.
        this.sbAreaLayout.setTag(null);
        setRootTag(root);
        // Runs last, after every view is wired, so the first rebind sees a complete binding.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        // Only clears the flags, because there are no expressions to evaluate.
        synchronized(this) {
                // Zero is the only value that hasPendingBindings treats as clean.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the initial -1 and the 1 from invalidateAll report
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the dirty flag under the lock, then requests the rebind outside it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
