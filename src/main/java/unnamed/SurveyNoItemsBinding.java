/*
 * Binding for the survey_no_items layout, whose one looked-up view is the help button. It can be
 * created by inflating a new layout, by binding an included layout's existing root, or through the
 * constructors. The constructors have mapBindings collect views by the slots in sViewsWithIds. The
 * dirty flag only marks whether the first pass has run, as no variables are bound.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/survey_no_items: finds the layout's views by id.
 */
public class SurveyNoItemsBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * The help id maps to slot 1; slot 0 belongs to the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.help, 1);
    }

    public final Button helpCenterButton;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public SurveyNoItemsBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root slot and the help button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public SurveyNoItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast throws ClassCastException if the view with id help is not a Button.
        this.helpCenterButton = (Button) bindings[1];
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

    public static SurveyNoItemsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing the parent lets LayoutInflater build the root's LayoutParams from it. With
        // attachToRoot true, the root is also added to that parent.
        return DataBindingUtil.inflate(inflater, R.layout.survey_no_items, root, attachToRoot);
    }

    /** Binds the root of an included survey_no_items layout. */
    public static SurveyNoItemsBinding bind(View view) {
        // Goes through DataBindingUtil with the survey_no_items layout id, so the result is
        // whatever binding that id maps to, cast here.
        return (SurveyNoItemsBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.survey_no_items);
    }
}
