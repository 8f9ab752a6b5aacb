/*
 * Base data binding for a form screen that stores eleven view references given by a subclass's
 * constructor, after ViewDataBinding's constructor receives the component, root view and local
 * field count.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SurveyBindingBase extends ViewDataBinding {
    public final TextView pageTitle;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final Button tertiaryButton;
    public final View coordinatorLayout;
    public final EditText inputField;
    public final ImageView iconImage;
    public final ImageView logoImage;
    public final RelativeLayout container;
    public final EditText secondaryInput;
    public final TextView termsAndCon;

    /**
     * The views arrive in field order, but rootView is stored as coordinatorLayout and captionText
     * as termsAndCon, so a subclass must pass them in exactly this position order.
     */
    public SurveyBindingBase(Object bindingComponent, View view, int localFieldCount, TextView pageTitle, Button primaryButton, Button secondaryButton, Button tertiaryButton, View rootView,
                                EditText inputField, ImageView iconImage, ImageView logoImage, RelativeLayout container,
                                EditText secondaryInput, TextView captionText) {
        // The view fields are final, so each reference is fixed for the binding's life and cannot
        // be swapped after construction.
        super(bindingComponent, view, localFieldCount);
        this.pageTitle = pageTitle;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.coordinatorLayout = rootView;
        this.inputField = inputField;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.container = container;
        this.secondaryInput = secondaryInput;
        this.termsAndCon = captionText;
    }
}
