/*
 * Registers thirteen view ids with their slots and lets mapBindings gather the inflated views into
 * a fourteen-entry array. Slots 1 to 13 then go to the superclass constructor in order, cast to
 * TextView, FrameLayout, ImageView or LinearLayout. Nothing is bound, so the dirty flag only
 * tracks whether a pass is pending. The sw600dp and sw720dp variants reuse all of this.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/aroundyou_dialogs: finds the layout's views by id and hands them to
 * AroundYouDialogBinding.
 */
public class AroundyouDialogsBinding extends AroundYouDialogBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot k becomes the k-th view argument of the superclass. For example, R.id.earn at slot
        // 4 is cast to TextView and R.id.sbAreaFrame at slot 5 to FrameLayout. A new id must
        // therefore take the next free slot, and the array size must grow with it.
        sViewsWithIds.put(R.id.tv_featured, 1);
        sViewsWithIds.put(R.id.survey_title, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.earn, 4);
        sViewsWithIds.put(R.id.sbAreaFrame, 5);
        sViewsWithIds.put(R.id.fav_icon, 6);
        sViewsWithIds.put(R.id.iv_star, 7);
        sViewsWithIds.put(R.id.feature_area, 8);
        sViewsWithIds.put(R.id.sb, 9);
        sViewsWithIds.put(R.id.num, 10);
        sViewsWithIds.put(R.id.survey_name, 11);
        sViewsWithIds.put(R.id.min, 12);
        sViewsWithIds.put(R.id.tvBonusSb, 13);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public AroundyouDialogsBinding(DataBindingComponent bindingComponent, View root) {
        // The size 14 is slot 0 for the root plus the thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public AroundyouDialogsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
        );
        setRootTag(root);
        // Sets the flag to 1 and asks for a first pass.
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
