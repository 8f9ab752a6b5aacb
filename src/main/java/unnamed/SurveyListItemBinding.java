/*
 * Data-binding class for a survey list row. Its root is a LinearLayout, and it has a card view, an
 * icon, several text fields, a frame layout, an inner layout and a plain view. The constructor
 * maps the root's children into an 11-slot array and passes them to the superclass in that class's
 * parameter order. It then clears the root tag, attaches the binding and marks everything dirty.
 * No variables are bound, so executeBindings only resets the dirty flags. The flags field is read
 * and written under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class SurveyListItemBinding extends SurveyItemBindingBase {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so that all bits count as dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    // View ids mapped to their positions in the bindings array
    static {
        // These indexes must agree with the casts in the three-argument constructor. A mismatched
        // id or index would fail there with a ClassCastException.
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

    public SurveyListItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: index 0 for the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SurveyListItemBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The arguments are not in index order. After node (5) come num (8), sb_area (7),
        // sb_area_frame_layout (6) and then survey_code (4). Reordering them would hand the wrong
        // view to a superclass field.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and requests a rebind, so a new row starts with a pending pass.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Any non-zero flags, including the initial -1, mean a pass is pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
