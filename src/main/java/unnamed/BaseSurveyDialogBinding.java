/*
 * Holds seventeen views of the survey dialog as final fields: buttons, a checkbox, images,
 * layouts, a card and texts. A variant binding's constructor supplies them all in one call, and
 * nothing here changes them afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_survey: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class BaseSurveyDialogBinding extends ViewDataBinding {
    public final Button btnStartSurvey;
    public final CheckBox cbMsgPref;
    public final ImageView ivArrow;
    public final ImageView ivArrow1;
    public final ImageView ivClose;
    public final ImageView ivPremiumHeading;
    public final LinearLayout llPremiumInfo;
    public final CardView lytCard;
    /**
     * This field is a LinearLayout, despite the tv in its name.
     */
    public final LinearLayout ttTvInfo;
    public final TextView tvAverageTime;
    public final TextView tvLoi;
    public final TextView tvChooseAnotherSurvey;
    public final TextView tvEarnPoints;
    public final TextView tvFeatured;
    public final TextView ivInfo;
    /**
     * This field is a TextView despite its iv prefix, so only TextView members apply.
     */
    public final TextView tvInfoText;
    public final TextView tvSbAmount;

    /**
     * The arguments are positional, so a subclass must pass the seventeen views in exactly this
     * order. Several neighbours share a type, so swapping, for example, tvAverageTime and tvLoi
     * still compiles but fills the wrong fields.
     */
    public BaseSurveyDialogBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnStartSurvey
            , CheckBox cbMsgPref
            , ImageView ivArrow
            , ImageView ivArrow1
            , ImageView ivClose
            , ImageView ivPremiumHeading
            , LinearLayout llPremiumInfo
            , CardView lytCard
            , LinearLayout ttTvInfo
            , TextView tvAverageTime
            , TextView tvLoi
            , TextView tvChooseAnotherSurvey
            , TextView tvEarnPoints
            , TextView tvFeatured
            , TextView ivInfo
            , TextView tvInfoText
            , TextView tvSbAmount
    ) {
        // localFieldCount is the number of observed fields that ViewDataBinding tracks.
        super(bindingComponent, root, localFieldCount);
        this.btnStartSurvey = btnStartSurvey;
        this.cbMsgPref = cbMsgPref;
        this.ivArrow = ivArrow;
        this.ivArrow1 = ivArrow1;
        this.ivClose = ivClose;
        this.ivPremiumHeading = ivPremiumHeading;
        this.llPremiumInfo = llPremiumInfo;
        this.lytCard = lytCard;
        this.ttTvInfo = ttTvInfo;
        this.tvAverageTime = tvAverageTime;
        this.tvLoi = tvLoi;
        this.tvChooseAnotherSurvey = tvChooseAnotherSurvey;
        this.tvEarnPoints = tvEarnPoints;
        this.tvFeatured = tvFeatured;
        this.ivInfo = ivInfo;
        this.tvInfoText = tvInfoText;
        this.tvSbAmount = tvSbAmount;
    }
}
