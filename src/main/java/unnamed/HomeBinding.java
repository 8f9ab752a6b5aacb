/*
 * Holds the views of the home screen in final fields. A subclass constructor passes them in the
 * order of the parameters. The assignments copy them one to one, so a swapped argument silently
 * lands in the wrong field.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Binding of layout activity_home: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class HomeBinding extends ViewDataBinding {
    public final FrameLayout tabContainer;
    public final FrameLayout contentFrame;
    public final View bannerView;
    public final DrawerLayout drawerLayout;
    public final FrameLayout fragment;
    public final ListView navList;
    /**
     * A binding of the included toolbar layout, not a view, so its own views are reached through
     * its fields.
     */
    public final ToolbarBinding toolbarLayout;
    public final FrameLayout mainContainer;

    /**
     * Parameter order must match the subclass call exactly. Several parameters share the
     * FrameLayout type, so a swap still compiles.
     */
    public HomeBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout tabContainer
            , FrameLayout contentFrame
            , View bannerView
            , DrawerLayout drawerLayout
            , FrameLayout fragment
            , ListView navList
            , ToolbarBinding toolbarLayout
            , FrameLayout mainContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.tabContainer = tabContainer;
        this.contentFrame = contentFrame;
        this.bannerView = bannerView;
        this.drawerLayout = drawerLayout;
        this.fragment = fragment;
        this.navList = navList;
        this.toolbarLayout = toolbarLayout;
        this.mainContainer = mainContainer;
    }
}
