/*
 * Holds one RadioButton of an answer-option item, set once by the variant binding's constructor
 * and exposed as a final field.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout item_answer_radiobutton: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class BaseRadioItemBinding extends ViewDataBinding {
    public final RadioButton radioButton;

    public BaseRadioItemBinding(Object bindingComponent, View root, int localFieldCount
            , RadioButton radioButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
    }
}
