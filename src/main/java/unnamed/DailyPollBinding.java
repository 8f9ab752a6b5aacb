/*
 * Keeps the poll screen's views in final fields so callers can use them whichever layout variant
 * was inflated. It finds no views itself: a subclass looks them up and passes them in, and the
 * constructor hands the binding component, root and observed-field count on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout fragment_daily_poll: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class DailyPollBinding extends ViewDataBinding {
    public final RecyclerView answersList;
    public final ImageView header;
    public final ImageView headerResult;
    public final RadioGroup optionsGrp;
    public final LinearLayout pollLayout;
    public final TextView pollQuestion;
    public final TextView question;
    public final LinearLayout resultLayout;
    public final Button vote;
    public final LinearLayout voteLayout;

    /**
     * The views arrive by position, so a subclass must pass them in exactly this order; the two
     * TextViews or the three LinearLayouts could be swapped without a compile error.
     */
    public DailyPollBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView answersList
            , ImageView header
            , ImageView headerResult
            , RadioGroup optionsGrp
            , LinearLayout pollLayout
            , TextView pollQuestion
            , TextView question
            , LinearLayout resultLayout
            , Button vote
            , LinearLayout voteLayout
    ) {
        // localFieldCount is how many observable fields the subclass tracks; the bindings here
        // that pass views to a parent give 0.
        super(bindingComponent, root, localFieldCount);
        this.answersList = answersList;
        this.header = header;
        this.headerResult = headerResult;
        this.optionsGrp = optionsGrp;
        this.pollLayout = pollLayout;
        this.pollQuestion = pollQuestion;
        this.question = question;
        this.resultLayout = resultLayout;
        this.vote = vote;
        this.voteLayout = voteLayout;
    }
}
