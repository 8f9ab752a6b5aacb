/*
 * Concrete binding for the sw600dp survey list item. The two-argument constructor has mapBindings
 * collect views into an 11-slot array using viewIndices. The three-argument constructor casts the
 * slots into SurveyItemBindingBase's fields and keeps the root as rootLayout. No variables are
 * bound, so the dirty flag only records whether the first pass has run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding for a survey list item. Ten child views sit at slots 1 to 10, and the LinearLayout root
 * sits at slot 0.
 */
public class SurveyItemBindingSw600dpImpl extends SurveyItemBindingBase {

    /**
     * Null because this variant includes no layouts that carry their own binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        // Each number is the array slot the constructor reads back, so renumbering an id means
        // changing its cast too.
        viewIndices.put(R.id.card_view, 1);
        viewIndices.put(R.id.fav_icon, 2);
        viewIndices.put(R.id.min, 3);
        viewIndices.put(R.id.survey_code, 4);
        viewIndices.put(R.id.node, 5);
        viewIndices.put(R.id.sb_area_frame_layout, 6);
        viewIndices.put(R.id.sb_area, 7);
        viewIndices.put(R.id.num, 8);
        viewIndices.put(R.id.tvBonusSb, 9);
        viewIndices.put(R.id.view, 10);
    }

    @NonNull
    public final LinearLayout rootLayout;
    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public SurveyItemBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 11 covers the root plus the ten indexed ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, viewIndices));
    }

    /**
     * Field names differ from the ids: loiText receives min (3), noteIcon gets node (5), sbText
     * gets num (8), sbAreaFrame gets sb_area (7), minText gets sb_area_frame_layout (6) and
     * surveyNumberText gets survey_code (4).
     */
    public SurveyItemBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not index order. Node (slot 5)
        // precedes num (8), which precedes sb_area (7) and its frame (6). A swap between casts of
        // the same type still compiles but wires the wrong views.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
                , (FrameLayout) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
                , (View) bindings[10]
        );
        // mapBindings places the root at slot 0; the cast throws ClassCastException if this
        // variant's root is not a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag tags it.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can find it.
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
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works, since hasPendingBindings only tests for zero.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
