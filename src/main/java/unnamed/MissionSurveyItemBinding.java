/*
 * Binds layout/mission_survey_item, six TextViews with no data expressions. The static table
 * assigns each id a slot, mapBindings fills seven slots including the root, and the constructor
 * copies slots 1 to 6 into final fields. The dirty flag only records whether a pass is owed:
 * executeBindings clears it, and invalidateAll sets it and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/mission_survey_item: finds the layout's views by id.
 */
public class MissionSurveyItemBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids take slots 1 to 6 because slot 0 is the root, which is why mapBindings is asked for
        // 7.
        sViewsWithIds.put(R.id.tvBonusSb, 1);
        sViewsWithIds.put(R.id.desc, 2);
        sViewsWithIds.put(R.id.survey_name, 3);
        sViewsWithIds.put(R.id.sb, 4);
        sViewsWithIds.put(R.id.sports, 5);
        sViewsWithIds.put(R.id.survey_time, 6);
    }

    public final TextView tvBonusSb;
    public final TextView tvDesc;
    public final TextView tvName;
    public final TextView tvSb;
    public final TextView tvSports;
    public final TextView tvTime;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public MissionSurveyItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public MissionSurveyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvBonusSb = (TextView) bindings[1];
        // Field names differ from the ids here: tvDesc is R.id.desc, tvName is R.id.survey_name
        // and tvSb is R.id.sb.
        this.tvDesc = (TextView) bindings[2];
        this.tvName = (TextView) bindings[3];
        this.tvSb = (TextView) bindings[4];
        this.tvSports = (TextView) bindings[5];
        this.tvTime = (TextView) bindings[6];
        // Tags the root with this binding so it can be found from the view.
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
            mDirtyFlags = 1L;
        }
        // Called after the lock is released, so the rebind request runs without holding this
        // monitor.
        requestRebind();
    }
}
