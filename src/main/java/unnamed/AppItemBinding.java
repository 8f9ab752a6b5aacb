/*
 * Holds the four views of the app list item as final fields, which each layout variant's binding
 * fills once through the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout app_items_layout: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class AppItemBinding extends ViewDataBinding {
    public final ImageView appIcon;
    public final TextView descriptionText;
    public final TextView nameText;
    public final TextView openButton;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observed fields; the subclass shown
     * passes 0.
     */
    public AppItemBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView appIcon
            , TextView descriptionText
            , TextView nameText
            , TextView openButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appIcon = appIcon;
        this.descriptionText = descriptionText;
        this.nameText = nameText;
        this.openButton = openButton;
    }
}
