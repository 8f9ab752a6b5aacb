/*
 * Binds the about-me fragment layout. It fills a ten-slot array from the static id table and
 * passes nine cast views, in slot order, to the AboutMeBinding constructor. The binding has no
 * variables, so invalidateAll marks it dirty and schedules a pass, and executeBindings only clears
 * the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_about_me: finds the layout's views by id and hands them to
 * AboutMeBinding.
 */
public class FragmentAboutMeBindingImpl extends AboutMeBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Each slot number is the position its view takes in the super call below, so the table and
     * the call must change together.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.earn, 1);
        sViewsWithIds.put(R.id.process_bar, 2);
        sViewsWithIds.put(R.id.main_layout, 3);
        sViewsWithIds.put(R.id.progressView, 4);
        sViewsWithIds.put(R.id.percent, 5);
        sViewsWithIds.put(R.id.ques, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.feature_area, 8);
        sViewsWithIds.put(R.id.non_data, 9);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentAboutMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 10 is one past the highest slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public FragmentAboutMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The casts follow slot order, so the two
        // ProgressBar slots 2 and 4 cannot be swapped, and a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (ProgressBar) bindings[2]
                , (LinearLayout) bindings[3]
                , (ProgressBar) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (RecyclerView) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
        );
        setRootTag(root);
        // Replaces the initial all-ones flag with 1 once the views are in place, then schedules
        // the first pass.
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
