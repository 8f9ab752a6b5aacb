/*
 * Data binding for a layout whose root is a RelativeLayout holding a FrameLayout, an ImageView and
 * a TextView, with no bound variables. The two-argument constructor maps the view tree into an
 * array using the static id table and passes the typed views to the superclass. executeBindings
 * only clears the dirty flag, and invalidateAll sets it and requests a rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public class AnswerItemBinding3 extends ActivitySplashBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so that hasPendingBindings is already true before the constructor's
     * invalidateAll sets it to 1.
     */
    public long mDirtyFlags = -1;

    public final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot 0 is reserved for the root view, so the tagged children use slots 1 to 3; the 4
        // passed to mapBindings matches this.
        sparseIntArray.put(R.id.parentfl, 1);
        sViewsWithIds.put(R.id.imageView6, 2);
        sViewsWithIds.put(R.id.answerTxt, 3);
    }

    public AnswerItemBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    public AnswerItemBinding3(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The superclass takes the views in its own parameter order: the TextView in slot 3 first,
        // then the ImageView in slot 2, then the FrameLayout in slot 1.
        super(bindingComponent, view, 0, (TextView) objArr[3], (ImageView) objArr[2], (FrameLayout) objArr[1], null);
        this.rootLayout = (RelativeLayout) objArr[0];
        // Clears the root's tag before setRootTag(view) attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty under the lock, then requests the rebind after the monitor
            // is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
