/*
 * Abstract data-binding class that keeps a reference to a single CheckBox; the constructor passes
 * binding setup to ViewDataBinding and stores the view as given.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxBinding extends ViewDataBinding {

    public final CheckBox checkBox;

    public CheckBoxBinding(Object bindingComponent, View root, int localFieldCount
            , CheckBox checkBox
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }

}
