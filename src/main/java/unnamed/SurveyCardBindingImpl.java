/*
 * Turns an inflated survey card tree into a SurveyCardBinding: mapBindings reads the root and ten
 * id-mapped views into an array, and the second constructor passes them to the parent in its
 * parameter order. After that, sb_area's tag is cleared, the root is tagged, and invalidateAll
 * starts the dirty-flag cycle that executeBindings ends and hasPendingBindings reads.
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
 * Binding for a survey card layout. Its ten child views are indexed 1 to 10, and slot 0 holds the
 * root LinearLayout, which goes to the superclass.
 */
public class SurveyCardBindingImpl extends SurveyCardBinding {

    /**
     * Null means the layout has no included layouts, so mapBindings resolves only the ids in
     * viewIndices.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its array slot; for example, card_view maps to slot 1, whose CardView
     * becomes the parent's second view argument.
     */
    public static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.card_view, 1);
        viewIndices.put(R.id.frame, 2);
        viewIndices.put(R.id.fav_icon, 3);
        viewIndices.put(R.id.min, 4);
        viewIndices.put(R.id.survey_code, 5);
        viewIndices.put(R.id.node, 6);
        viewIndices.put(R.id.sb_area, 7);
        viewIndices.put(R.id.num, 8);
        viewIndices.put(R.id.bg, 9);
        viewIndices.put(R.id.mess, 10);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public SurveyCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Size 11 covers the root at slot 0 plus the ten indexed ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, includes, viewIndices));
    }

    public SurveyCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not index order. For example, slot 9
        // (bg) comes first and slot 0 ninth. Swapping two casts of the same type still compiles
        // but wires the wrong views.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (CardView) bindings[1]
                , (ImageView) bindings[3]
                , (FrameLayout) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[5]
        );
        // sbAreaLayout is the LinearLayout from slot 7 (sb_area) and is already stored by the
        // parent, so clearing its tag leaves the wiring intact.
        this.sbAreaLayout.setTag(null);
        // Tags the root only after the view tag above is cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only clears the flags.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is set, which is enough for hasPendingBindings to report true until the
            // next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, so both the initial -1 and the 1 from invalidateAll report
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
