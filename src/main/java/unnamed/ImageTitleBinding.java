/*
 * Abstract binding that keeps final references to a container layout, an icon and two text views,
 * each set once from constructor arguments.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTitleBinding extends ViewDataBinding
{
    public final LinearLayout container;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;
    
    /**
     * Title comes before subtitle in the arguments, the reverse of the field order.
     */
    public ImageTitleBinding(final Object o, final View view, final int n, final LinearLayout container, final ImageView icon, final TextView title, final TextView subtitle) {
        super(o, view, n);
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }
}
