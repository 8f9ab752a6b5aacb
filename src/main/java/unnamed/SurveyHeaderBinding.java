/*
 * Exposes the survey list header's views as public final fields and offers a detached inflate for
 * that header. Subclasses look the views up and pass them in. receiptsHeader is the binding of an
 * included layout rather than a view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout survey_header_view: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class SurveyHeaderBinding extends ViewDataBinding {
    public final LinearLayout missionContainer;
    public final LinearLayout nearbyContainer;
    public final LayoutReceiptSurvayBinding receiptsHeader;
    public final LinearLayout surveysContainer;
    public final LinearLayout surveysHeadingContainer;

    public SurveyHeaderBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout missionContainer
            , LinearLayout nearbyContainer
            , LayoutReceiptSurvayBinding receiptsHeader
            , LinearLayout surveysContainer
            , LinearLayout surveysHeadingContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.missionContainer = missionContainer;
        this.nearbyContainer = nearbyContainer;
        this.receiptsHeader = receiptsHeader;
        this.surveysContainer = surveysContainer;
        this.surveysHeadingContainer = surveysHeadingContainer;
    }

    /**
     * DataBindingUtil chooses the binding subclass for the layout variant in use, such as
     * SurveyHeaderViewBinding. With a null parent and attachToRoot false, the root is left
     * unattached and without LayoutParams, so the caller must add it to its container.
     */
    public static SurveyHeaderBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.survey_header_view, null, false);
    }
}
