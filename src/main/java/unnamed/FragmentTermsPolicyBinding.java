/*
 * Holds the progress bar and WebView of the terms layout in final fields. A subclass constructor
 * fills them once, in that parameter order, and passes the bindingComponent and field count
 * through.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_terms_and_privacy: the views that the app uses, which the binding of
 * each variant of the layout passes in.
 */
public abstract class FragmentTermsPolicyBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final WebView webView;

    public FragmentTermsPolicyBinding(Object bindingComponent, View root, int localFieldCount
            , ProgressBar progressBar
            , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        // Both are stored as given, so a subclass that finds no view leaves the field null.
        this.webView = webView;
    }
}
