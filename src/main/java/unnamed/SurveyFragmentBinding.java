/*
 * Gives screen code typed access to the survey screen's views through public final fields. A
 * subclass for each layout variant looks the views up and passes them to the constructor. The
 * constructor hands the component, root and field count to ViewDataBinding first, then stores each
 * view once. Three fields are bindings of included layouts, so their inner views sit one level
 * down.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of layout fragment_survey: the views that the app uses, which the binding of each variant
 * of the layout passes in.
 */
public abstract class SurveyFragmentBinding extends ViewDataBinding {
    public final FrameLayout blurContainer;
    /**
     * A nested binding, not a view: the included layout's button is reached as
     * helpCenterLayout.helpCenterButton.
     */
    public final SurveyNoItemsBinding helpCenterLayout;
    public final LinearLayout locationBanner;
    public final GpsLayoutSurveyBinding locationBannerButtons;
    public final LinearLayout messageContainer;
    public final LinearLayout promoBanner;
    public final SurveyBonusBinding promoCountdown;
    public final LinearLayout receiptsLayout;
    public final ListView surveyList;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout webMessageContainer;
    public final TextView webMessageText;

    /**
     * Subclasses must pass their views in exactly this order. Neighbouring parameters of the same
     * type, such as the LinearLayouts, accept a swapped view without a compile error.
     */
    public SurveyFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout blurContainer
            , SurveyNoItemsBinding helpCenterLayout
            , LinearLayout locationBanner
            , GpsLayoutSurveyBinding locationBannerButtons
            , LinearLayout messageContainer
            , LinearLayout promoBanner
            , SurveyBonusBinding promoCountdown
            , LinearLayout receiptsLayout
            , ListView surveyList
            , SwipeRefreshLayout swipeRefresh
            , LinearLayout webMessageContainer
            , TextView webMessageText
    ) {
        // localFieldCount tells ViewDataBinding how many observable fields of the layout's
        // variables it must track.
        super(bindingComponent, root, localFieldCount);
        this.blurContainer = blurContainer;
        this.helpCenterLayout = helpCenterLayout;
        this.locationBanner = locationBanner;
        this.locationBannerButtons = locationBannerButtons;
        this.messageContainer = messageContainer;
        this.promoBanner = promoBanner;
        this.promoCountdown = promoCountdown;
        this.receiptsLayout = receiptsLayout;
        this.surveyList = surveyList;
        this.swipeRefresh = swipeRefresh;
        this.webMessageContainer = webMessageContainer;
        this.webMessageText = webMessageText;
    }
}
