/*
 * View binding for a layout whose root is itself the toolbar. bind looks up the title under the
 * given view and fails fast when it is missing. It then wraps the view as both root and toolbar.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltelin.answer.R;

/**
 * Binding of the plain toolbar layout that the screens include: the toolbar, which is the
 * layout's root, and its title.
 */
public final class ToolbarBinding implements ViewBinding {
    private final Toolbar rootView;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    private ToolbarBinding(Toolbar rootView, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public Toolbar getRoot() {
        return rootView;
    }

    public static ToolbarBinding bind(View rootView) {
        // Searches only the root's descendants; the root itself is never matched.
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        if (toolbarTitle == null) {
            // Turns the id into its resource name so the exception says which view is absent.
            String missingId = rootView.getResources().getResourceName(R.id.toolbar_title);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Throws ClassCastException unless the given view is a Toolbar.
        Toolbar toolbar = (Toolbar) rootView;
        return new ToolbarBinding(toolbar, toolbar, toolbarTitle);
    }
}
