/*
 * Base for menu-item providers that supply an action view, submenu content, a default action and
 * visibility. It holds the listeners that a host registers. Subclasses decide how the visibility
 * listener is stored and when it is called.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionProvider {
    public final Context context;
    public SubMenuListener subMenuListener;
    public VisibilityListener visibilityListener;

    public interface SubMenuListener {
    }

    public interface VisibilityListener {
        void onActionProviderVisibilityChanged(boolean visible);
    }

    public abstract boolean hasSubMenu();

    public abstract boolean isVisible();

    public ActionProvider(Context context) {
        this.context = context;
    }

    public abstract View onCreateActionView(MenuItem menuItem);

    public abstract void onPrepareSubMenu(SubMenu subMenu);

    public abstract boolean onPerformDefaultAction();

    public abstract boolean overridesItemVisibility();

    /**
     * Clears both listeners, after which the provider refers to no registered callback.
     */
    public void reset() {
        this.visibilityListener = null;
        this.subMenuListener = null;
    }

    public void setSubMenuListener(SubMenuListener listener) {
        this.subMenuListener = listener;
    }

    public abstract void setVisibilityListener(VisibilityListener listener);
}
