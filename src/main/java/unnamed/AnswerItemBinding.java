/*
 * Binds a list-item layout with a relative-layout root holding a frame layout, an image view and a
 * text view, and passes each view to the ActivitySplashBinding superclass. The two-argument
 * constructor finds the views through sViewsWithIds and mapBindings, then hands the array to the
 * three-argument constructor. No variables are bound, so the only state is a dirty flag:
 * invalidateAll sets it and executeBindings clears it.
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

public class AnswerItemBinding extends ActivitySplashBinding {

   public static final IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.parentfl, 1);
      sViewsWithIds.put(R.id.imageView6, 2);
      sViewsWithIds.put(R.id.answerTxt, 3);
   }

   // variables
   public long mDirtyFlags = -1L;

   public AnswerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (TextView) bindings[3], (ImageView) bindings[2], (FrameLayout) bindings[1], (RelativeLayout) bindings[0]);
      rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   public AnswerItemBinding(DataBindingComponent bindingComponent, View root) {
      // The array size is 4: the root in slot 0, plus the three views given slots 1 to 3 in
      // sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   @Override
   public void executeBindings() {
        synchronized ((Object) this) {
            mDirtyFlags = 0L;
        }
   }

   @Override
   public boolean hasPendingBindings() {
        synchronized ((Object) this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
      return false;
   }

   @Override
   public void invalidateAll() {
        synchronized ((Object) this) {
            mDirtyFlags = 1L;
        }
      requestRebind();
   }
}
