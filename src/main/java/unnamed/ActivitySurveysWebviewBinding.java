/*
 * Finds the survey web page screen's views once: a complete button, the web view, and the progress
 * view and toolbar, each wrapped by its own binding's bind. The first constructor fills a
 * five-slot array with mapBindings. The second casts or wraps slots 1 to 4, tags the root and
 * requests a first rebind. After that only the dirty flag changes: invalidateAll sets it and
 * executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltelin.answer.R;

/**
 * Binding of layout/activity_surveys_webview: finds the layout's views by id.
 */
public class ActivitySurveysWebviewBinding extends ViewDataBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 4, and these slot numbers must match the indexes the second
     * constructor reads.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button3, 1);
        sViewsWithIds.put(R.id.process_bar, 2);
        sViewsWithIds.put(R.id.toolbarSurveyWebView, 3);
        sViewsWithIds.put(R.id.web_view, 4);
    }

    public final Button completeButton;
    public final ProgressViewBinding progressLayout;
    public final ToolbarBinding toolbarLayout;
    public final WebView webView;

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public ActivitySurveysWebviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivitySurveysWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.completeButton = (Button) bindings[1];
        this.progressLayout = ProgressViewBinding.bind((View) bindings[2]);
        this.toolbarLayout = ToolbarBinding.bind((View) bindings[3]);
        this.webView = (WebView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only marks the binding clean.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind is called after the synchronized block, so the scheduling call is made
        // without holding this binding's lock.
        requestRebind();
    }
}
