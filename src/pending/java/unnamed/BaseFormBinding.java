package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of a form layout. Each view is set once in the constructor, and root and
 * numBindings go unchanged to ViewDataBinding.
 */
public abstract class BaseFormBinding extends ViewDataBinding {
    public final Button button;
    public final TextView titleText;
    public final TextView subtitleText;
    public final EditText inputField;
    public final RelativeLayout container;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;

    /**
     * Parameter order must match the calling subclass, because the button and each label are
     * positional.
     */
    public BaseFormBinding(Object binding, View root, int numBindings, Button button, TextView titleText, TextView subtitleText,
                           EditText inputField, RelativeLayout container, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        super(binding, root, numBindings);
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
}
