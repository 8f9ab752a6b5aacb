/*
 * Binds the GPS prompt used inside the survey screen. It stores its two buttons itself and has no
 * abstract parent. The static bind method lets a parent binding turn the included root view into
 * this binding. That call runs the same lookup, casts and invalidateAll as a direct construction.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/gps_layout_survey: finds the layout's views by id.
 */
public class GpsLayoutSurveyBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * The id ignore fills dismissButton and open_location fills settingsButton. open_location also
     * appears in GpsLayoutBindingImpl's table, since the ids belong to different layouts.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ignore, 1);
        sViewsWithIds.put(R.id.open_location, 2);
    }

    public final Button dismissButton;
    public final Button settingsButton;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public GpsLayoutSurveyBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots for ids in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public GpsLayoutSurveyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A non-Button at either id throws ClassCastException during construction, which also
        // fails the parent binding that called bind.
        this.dismissButton = (Button) bindings[1];
        this.settingsButton = (Button) bindings[2];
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
        requestRebind();
    }

    /** Binds the root of an included gps_layout_survey layout. */
    public static GpsLayoutSurveyBinding bind(View view) {
        // The library chooses the binding class from the layout id, and the cast expects it to be
        // this class. The default component is used because the caller passes none.
        return (GpsLayoutSurveyBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.gps_layout_survey);
    }
}
