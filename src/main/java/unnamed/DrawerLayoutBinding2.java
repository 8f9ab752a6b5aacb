/*
 * Data binding for a DrawerLayout-rooted layout. An eight-slot view array is mapped once and
 * handed to HomeBinding. With no bound variables, the dirty flag only tracks whether invalidateAll
 * has run since the last executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;

import com.teltelin.answer.R;

public class DrawerLayoutBinding2 extends HomeBinding {
   public static final IncludedLayouts includes;
   public static final SparseIntArray sparseIds;
   public long dirtyFlags;

   public DrawerLayoutBinding2(DataBindingComponent bindingComponent, View root) {
      // Eight slots: 0 is the DrawerLayout root and 1 the content frame, neither listed in
      // sparseIds; slots 2 to 7 come from the ids in the static block.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sparseIds));
   }

   public DrawerLayoutBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the superclass parameter order, not slot order; for example slot 6
      // (about_me_fragment) comes first. Slot 2 is an included toolbar layout, so it is wrapped
      // with ToolbarBinding.bind, or passed as null when that view is absent.
      super(bindingComponent, root, 0, (FrameLayout)bindings[6], (FrameLayout)bindings[1], (View)bindings[5], (DrawerLayout)bindings[0], (FrameLayout)bindings[3], (ListView)bindings[7], bindings[2] != null ? ToolbarBinding.bind((View)bindings[2]) : null, (FrameLayout)bindings[4]);
      this.dirtyFlags = -1L;
      this.contentFrame.setTag((Object)null);
      this.drawerLayout.setTag((Object)null);
      this.setRootTag(root);
      // -1 marks everything dirty until the first rebind. invalidateAll then sets the flags to 1.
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
      sparseIds = new SparseIntArray();
      sparseIds.put(R.id.mtool, 2);
      sparseIds.put(R.id.fragment, 3);
      sparseIds.put(R.id.surveys_fragment, 4);
      sparseIds.put(R.id.divider_line, 5);
      sparseIds.put(R.id.about_me_fragment, 6);
      sparseIds.put(R.id.left_drawer, 7);
   }
}
