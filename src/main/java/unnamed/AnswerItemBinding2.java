/*
 * Binds a layout whose root is a RelativeLayout holding a FrameLayout, an ImageView and a
 * TextView, and hands the children to ActivitySplashBinding; no variables are bound, so a rebind
 * only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class AnswerItemBinding2 extends ActivitySplashBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1 so every bit reads dirty until the constructor's invalidateAll() narrows it to
     * 1.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public AnswerItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0 and the three views keyed in sViewsWithIds at indexes 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public AnswerItemBinding2(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Index 3 is the TextView, 2 the ImageView and 1 the FrameLayout; the trailing argument is
        // passed as null.
        super(bindingComponent, root, 0, (TextView)objects[3], (ImageView)objects[2], (FrameLayout)objects[1], null);
        this.rootLayout = (RelativeLayout)objects[0];
        this.rootLayout.setTag(null);
        
        setRootTag(root);
        
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flags are set under the lock before requestRebind() so the rebind sees them dirty.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        
        // view id -> index in the bindings array
        sViewsWithIds.put(R.id.parentfl, 1);
        sViewsWithIds.put(R.id.imageView6, 2);
        sViewsWithIds.put(R.id.answerTxt, 3);
    }
}
