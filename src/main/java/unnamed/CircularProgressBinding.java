/*
 * Data binding for a layout with a LinearLayout root and a CircularProgressView. It binds no
 * variables, so its only state is a dirty flag that invalidateAll raises and executeBindings
 * clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.teltelin.answer.R;

public class CircularProgressBinding extends ProgressViewBinding {
   public static final IncludedLayouts includes;
   public static final SparseIntArray sparseIds;
   public long dirtyFlags;

   public CircularProgressBinding(DataBindingComponent bindingComponent, View root) {
      // Two slots: 0 holds the LinearLayout container and 1 the progress view, matching the casts
      // in the next constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sparseIds));
   }

   public CircularProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (LinearLayout)bindings[0], (CircularProgressView)bindings[1]);
      // -1 marks everything dirty until the first rebind. invalidateAll then sets the flags to 1.
      this.dirtyFlags = -1L;
      this.container.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   static {
      includes = null;
      // Maps the progress view's id to slot 1 of the bindings array; slot 0, the root container,
      // has no entry here, so it is not looked up by id.
      sparseIds = new SparseIntArray();
      sparseIds.put(R.id.progress_view, 1);
   }
}
