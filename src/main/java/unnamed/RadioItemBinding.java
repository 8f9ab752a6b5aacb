/*
 * Binds a list-item layout made of a radio button inside a frame-layout root. The two-argument
 * constructor uses sViewsWithIds to fill a two-slot array, with the root in slot 0 and the radio
 * button in slot 1, and passes it on. The radio button goes to the superclass and the root is kept
 * in frameLayout. No variables are bound, so mDirtyFlags only records whether invalidateAll has
 * run since the last executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

public class RadioItemBinding extends BaseRadioItemBinding {

   public static final IncludedLayouts sIncludes = null;
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();

   static {
      sViewsWithIds.put(R.id.radioButton, 1);
   }

   // views
   public final FrameLayout frameLayout;
   // variables
   public long mDirtyFlags = -1L;

   public RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (RadioButton) bindings[1]);
      frameLayout = (FrameLayout) bindings[0];
      frameLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
   }

   public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
      // A size of 2 covers the root and the single view that has an ID entry.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
