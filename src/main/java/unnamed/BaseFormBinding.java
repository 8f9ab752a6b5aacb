/*
 * Holds typed references to the views of a form layout: a button, a text input, a relative-layout
 * container and several text views, on top of ViewDataBinding. A subclass passes the views in, and
 * the constructor stores each one in a public final field. Several parameters are stored under
 * different names; for example, subtitleText goes into logout, inputField into edtPin and labelTwo
 * into txtPhone.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseFormBinding extends ViewDataBinding {
    public final Button btnVerifyPhone;
    public final TextView titleText;
    public final TextView logout;
    public final EditText edtPin;
    public final RelativeLayout container;
    public final TextView labelOne;
    public final TextView txtPhone;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView txtStartAgain;

    public BaseFormBinding(Object binding, View root, int numBindings, Button button, TextView titleText, TextView subtitleText,
                           EditText inputField, RelativeLayout container, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
        super(binding, root, numBindings);
        this.btnVerifyPhone = button;
        this.titleText = titleText;
        this.logout = subtitleText;
        this.edtPin = inputField;
        this.container = container;
        this.labelOne = labelOne;
        this.txtPhone = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.txtStartAgain = labelFive;
    }
}
