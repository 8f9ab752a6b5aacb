/*
 * Binds layout/no_question_about_me, a Button and two TextViews with no data expressions.
 * mapBindings fills four slots, the root first, and the constructor copies slots 1 to 3 into final
 * fields. executeBindings only clears the dirty flag, and invalidateAll sets it and requests
 * another pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/no_question_about_me: finds the layout's views by id.
 */
public class NoQuestionAboutMeBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so these ids take slots 1 to 3, below the count of 4 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.cust_support, 1);
        sViewsWithIds.put(R.id.textView5, 2);
        sViewsWithIds.put(R.id.textView6, 3);
    }

    public final Button custSupport;
    public final TextView textView5;
    public final TextView textView6;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public NoQuestionAboutMeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public NoQuestionAboutMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The view at R.id.cust_support must be a Button in the layout, since it is cast to one
        // here.
        this.custSupport = (Button) bindings[1];
        this.textView5 = (TextView) bindings[2];
        this.textView6 = (TextView) bindings[3];
        // Makes this binding retrievable from the root view through its tag.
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
            // Reads true from construction until the first executeBindings, and again after each
            // invalidateAll.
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
