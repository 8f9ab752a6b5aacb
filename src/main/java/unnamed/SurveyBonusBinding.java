/*
 * Wraps an inflated survey_bonus tree: mapBindings fills a four-slot array and the constructor
 * keeps its three text views, so banner holds tvSec, hours holds tvBonusHour and minutes holds
 * tvBonusMins. The dirty flag follows the usual cycle under the binding's lock, and the static
 * bind gives a second entry point for a view inflated elsewhere.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/survey_bonus: finds the layout's views by id.
 */
public class SurveyBonusBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvSec, 1);
        sViewsWithIds.put(R.id.tvBonusHour, 2);
        sViewsWithIds.put(R.id.tvBonusMins, 3);
    }

    public final TextView banner;
    public final TextView hours;
    public final TextView minutes;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public SurveyBonusBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is slot 0 for the root plus indices 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SurveyBonusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.banner = (TextView) bindings[1];
        this.hours = (TextView) bindings[2];
        this.minutes = (TextView) bindings[3];
        setRootTag(root);
        // Called after the three fields are set, so the first rebind sees the finished binding.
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

    /** Binds the root of an included survey_bonus layout. */
    public static SurveyBonusBinding bind(View view) {
        // Passing the survey_bonus layout id lets the default component pick the binding for that
        // layout, and the result is cast to this class.
        return (SurveyBonusBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.survey_bonus);
    }
}
