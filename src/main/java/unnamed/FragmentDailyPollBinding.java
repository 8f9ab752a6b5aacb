/*
 * Binds the daily-poll fragment layout. mapBindings fills an eleven-slot array from the static id
 * table, and the constructor casts slots 1 to 10 into the types DailyPollBinding expects and
 * passes them in slot order. No variables are bound, so the dirty flag is the only state, set by
 * invalidateAll and cleared by executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_daily_poll: finds the layout's views by id and hands them to
 * DailyPollBinding.
 */
public class FragmentDailyPollBinding extends DailyPollBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers fix argument positions in the super call, so adding a view means a new slot, a
     * larger array size and a new argument in matching order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dailypoll_list, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.header_result, 3);
        sViewsWithIds.put(R.id.options, 4);
        sViewsWithIds.put(R.id.radio_area, 5);
        sViewsWithIds.put(R.id.ques, 6);
        sViewsWithIds.put(R.id.question, 7);
        sViewsWithIds.put(R.id.result, 8);
        sViewsWithIds.put(R.id.vote, 9);
        sViewsWithIds.put(R.id.btn_area, 10);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentDailyPollBinding(DataBindingComponent bindingComponent, View root) {
        // The count 11 is one past the highest slot, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public FragmentDailyPollBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 3 both cast to ImageView, and slots 5, 8 and 10 all cast to LinearLayout, so
        // swapping table entries among them compiles and runs but hands the wrong view to a field.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (RadioGroup) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
                , (Button) bindings[9]
                , (LinearLayout) bindings[10]
        );
        setRootTag(root);
        // Comes after the super call has stored the views; it sets the flag to 1 and schedules the
        // first pass.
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
