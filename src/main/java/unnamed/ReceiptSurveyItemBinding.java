/*
 * Base for the shopping receipt row's bindings: a variant's subclass supplies the container and
 * the title, bonus and sb texts, and inflate() builds a detached row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout shopping_receipt_item: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class ReceiptSurveyItemBinding extends ViewDataBinding {
    public final TextView bonusText;
    public final LinearLayout container;
    public final TextView sbText;
    public final TextView titleText;

    public ReceiptSurveyItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView bonusText
            , LinearLayout container
            , TextView sbText
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.bonusText = bonusText;
        this.container = container;
        this.sbText = sbText;
        this.titleText = titleText;
    }

    public static ReceiptSurveyItemBinding inflate(LayoutInflater inflater) {
        // With no parent, the row's own layout_ attributes are not applied until it is added to
        // one; attach is false, so the caller adds it.
        return DataBindingUtil.inflate(inflater, R.layout.shopping_receipt_item, null, false);
    }
}
