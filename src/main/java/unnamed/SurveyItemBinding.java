/*
 * Concrete binding for the survey item layout. The constructor collects the inflated views into an
 * 11-slot array by id and passes ten of them to SurveyItemBindingBase in that class's parameter
 * order; slot 0 holds the LinearLayout root. No variables are bound, so executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class SurveyItemBinding extends SurveyItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These numbers index the bindings array; they do not follow the argument order of the
        // super call below.
        sViewsWithIds.put(R.id.card_view, 1);
        sViewsWithIds.put(R.id.fav_icon, 2);
        sViewsWithIds.put(R.id.min, 3);
        sViewsWithIds.put(R.id.survey_code, 4);
        sViewsWithIds.put(R.id.node, 5);
        sViewsWithIds.put(R.id.sb_area_frame_layout, 6);
        sViewsWithIds.put(R.id.sb_area, 7);
        sViewsWithIds.put(R.id.num, 8);
        sViewsWithIds.put(R.id.tvBonusSb, 9);
        sViewsWithIds.put(R.id.view, 10);
    }

    /**
     * Starting at -1 marks everything dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public final LinearLayout rootLayout;

    public SurveyItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root plus the ten views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public SurveyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here: slot 5 (node) is the fourth argument, slot 8 (num) the fifth
        // and slot 4 (survey_code) the eighth, so moving an id to another slot above means
        // updating its cast here. Slot 10 is passed as a plain View.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[1], (android.widget.ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[8], (LinearLayout) bindings[7], (android.widget.FrameLayout) bindings[6], (TextView) bindings[4], (TextView) bindings[9] , (View) bindings[10]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag and then stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flag makes hasPendingBindings return false.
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
