/*
 * Abstract binding base that keeps a ViewPager and a RadioGroup. Subclasses look up the views and
 * pass them in, and both references stay fixed after construction.
 */
package unnamed;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBinding extends ViewDataBinding {
   public final ViewPager viewPager;
   public final RadioGroup radioGroup;

   public ViewPagerBinding(Object dataBindingComponent, View view, int localFieldCount, ViewPager viewPager, RadioGroup radioGroup) {
      super(dataBindingComponent, view, localFieldCount);
      this.viewPager = viewPager;
      this.radioGroup = radioGroup;
   }
}
