/*
 * Holds the ten views of a survey list item as public final fields, shared by every screen-size
 * variant of the layout, and inflates a detached item. Each variant's binding looks up its views
 * and passes them in constructor order. Field names do not always match the view ids the variants
 * map to them.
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

/**
 * Binding of layout survey_list_item: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class SurveyItemBindingBase extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView favIcon;
    public final TextView loiText;
    public final TextView noteIcon;
    public final TextView sbText;
    public final LinearLayout sbAreaFrame;
    /**
     * Typed as a FrameLayout; the sw600dp binding fills it with the sb_area_frame_layout view.
     */
    public final FrameLayout minText;
    public final TextView surveyNumberText;
    public final TextView bonusSb;
    /**
     * Any view type fits here; the sw600dp binding passes the view whose id is view.
     */
    public final View view;

    public SurveyItemBindingBase(Object bindingComponent, View root, int localFieldCount
            , CardView cardView
            , ImageView favIcon
            , TextView loiText
            , TextView noteIcon
            , TextView sbText
            , LinearLayout sbAreaFrame
            , FrameLayout minText
            , TextView surveyNumberText
            , TextView bonusSb
            , View view
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.favIcon = favIcon;
        this.loiText = loiText;
        this.noteIcon = noteIcon;
        this.sbText = sbText;
        this.sbAreaFrame = sbAreaFrame;
        this.minText = minText;
        this.surveyNumberText = surveyNumberText;
        this.bonusSb = bonusSb;
        this.view = view;
    }

    /**
     * DataBindingUtil returns the subclass for whichever layout variant the configuration selects.
     * With a null parent, LayoutInflater creates no LayoutParams for the root, so the container
     * that adds it supplies them.
     */
    public static SurveyItemBindingBase inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.survey_list_item, null, false);
    }
}
