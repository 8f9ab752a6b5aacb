/*
 * Finds the progress bar and the WebView of the terms layout and passes them to the parent
 * constructor in slot order. The ids process_bar and web land in slots 1 and 2, and the casts
 * match the parent's progressBar and webView parameters. No subclass changes this lookup. The
 * dirty-flag cycle is the same as in the other bindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.teltelin.answer.R;

/**
 * Binding of layout/fragment_terms_and_privacy: finds the layout's views by id and hands them to
 * FragmentTermsPolicyBinding.
 */
public class FragmentTermsAndPrivacyBinding extends FragmentTermsPolicyBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is process_bar and slot 2 is web. Reordering here without reordering the casts would
     * hand a WebView to a ProgressBar cast and throw.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.process_bar, 1);
        sViewsWithIds.put(R.id.web, 2);
    }

    /**
     * Every bit starts set, so pending bindings read true until the first pass.
     */
    public long mDirtyFlags = -1L;

    public FragmentTermsAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots cover ids in slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentTermsAndPrivacyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
                , (WebView) bindings[2]
        );
        setRootTag(root);
        // Leaves the flags at 1 and schedules a pass that only resets them, since nothing is
        // bound.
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
        requestRebind();
    }
}
