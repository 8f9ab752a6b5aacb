/*
 * Abstract data-binding class that holds the eleven views of a survey card: two LinearLayout
 * containers plus a third for nodes, the card itself, an icon, a frame, text fields and a divider.
 * The constructor stores each view as passed. inflate builds an instance from
 * R.layout.survey_blur_bg through DataBindingUtil with no parent and without attaching it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

public abstract class SurveyCardBinding extends ViewDataBinding {

    public final LinearLayout container;
    public final CardView cardView;
    public final ImageView favIcon;
    public final FrameLayout sbAreaFrame;
    public final TextView minText;
    public final TextView codeText;
    public final TextView numText;
    public final TextView bonusText;
    public final LinearLayout sbAreaLayout;
    public final LinearLayout nodeLayout;
    public final TextView divider;
	
    /**
     * Views are stored exactly as they are passed, with no null checks; the argument order must
     * match the parameter order.
     */
    public SurveyCardBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout container, CardView cardView, ImageView favIcon, FrameLayout sbAreaFrame, TextView minText
			, TextView codeText, TextView numText, TextView bonusText, LinearLayout sbAreaLayout, LinearLayout nodeLayout, TextView divider 
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.cardView = cardView;
        this.favIcon = favIcon;
        this.sbAreaFrame = sbAreaFrame;
        this.minText = minText;
        this.codeText = codeText;
        this.numText = numText;
        this.bonusText = bonusText;
        this.sbAreaLayout = sbAreaLayout;
        this.nodeLayout = nodeLayout;
        this.divider = divider;
    }

    public static SurveyCardBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent set to false, the caller must add the returned
        // root view itself; the generic return is inferred as SurveyCardBinding, so a layout bound
        // to another class fails with ClassCastException at this call.
        return DataBindingUtil.inflate(inflater, R.layout.survey_blur_bg, null, false);
    }

}
