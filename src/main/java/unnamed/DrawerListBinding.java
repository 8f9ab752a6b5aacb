/*
 * Abstract binding that keeps final references to the views of a drawer screen. These are a header
 * and a toolbar as nested bindings, the content and footer layouts, a list, a fragment container
 * and the drawer panel, each set once from constructor arguments.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DrawerListBinding extends ViewDataBinding
{
    public final SurveyBonusBinding header;
    public final FrameLayout fragmentContainer;
    public final ToolbarBinding innerBinding;
    public final LinearLayout contentLayout;
    public final RelativeLayout leftDrawer;
    public final LinearLayout footer;
    public final ListView listView;
    
    /**
     * The argument names differ from the fields they fill: layout goes to contentLayout, working
     * to listView and llFooter to footer.
     */
    public DrawerListBinding(final Object o, final View view, final int n, final SurveyBonusBinding header, final LinearLayout layout, final ToolbarBinding innerBinding, final ListView working, final LinearLayout llFooter, final FrameLayout fragmentContainer, final RelativeLayout leftDrawer) {
        super(o, view, n);
        this.header = header;
        this.contentLayout = layout;
        this.innerBinding = innerBinding;
        this.listView = working;
        this.footer = llFooter;
        this.fragmentContainer = fragmentContainer;
        this.leftDrawer = leftDrawer;
    }
}
