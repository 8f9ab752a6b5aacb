/*
 * Holds typed references to the about-me screen's views, so callers reach them as fields instead
 * of looking them up. A layout's binding finds the views and passes them through the constructor,
 * which stores each one once in a final field. AboutMeHelper uses startLayout and
 * surveysDisabledLayout to switch the screen between its states.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout fragment_about_me: the views that the app uses, which the binding of each
 * variant of the layout passes in.
 */
public abstract class AboutMeBinding extends ViewDataBinding {
    public final TextView earnText;
    public final ProgressBar loadingView;
    public final LinearLayout mainLayout;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView questionText;
    public final RecyclerView recyclerView;
    public final LinearLayout startLayout;
    public final LinearLayout surveysDisabledLayout;

    /**
     * Arguments are positional, so a layout binding must pass views in this order. The two
     * ProgressBar parameters and the three LinearLayouts share types, so a swapped pair would
     * still compile and fill the wrong fields.
     */
    public AboutMeBinding(Object bindingComponent, View root, int localFieldCount
            , TextView earnText
            , ProgressBar loadingView
            , LinearLayout mainLayout
            , ProgressBar progressBar
            , TextView progressText
            , TextView questionText
            , RecyclerView recyclerView
            , LinearLayout startLayout
            , LinearLayout surveysDisabledLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.earnText = earnText;
        this.loadingView = loadingView;
        this.mainLayout = mainLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.questionText = questionText;
        this.recyclerView = recyclerView;
        this.startLayout = startLayout;
        this.surveysDisabledLayout = surveysDisabledLayout;
    }
}
