/*
 * Data-binding base class that exposes a single WebView from its layout and passes the root view
 * and arguments on to ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding2 extends ViewDataBinding {
    public final WebView webView;

    public WebViewBinding2(Object obj, View view, int i, WebView webView2) {
        super(obj, view, i);
        this.webView = webView2;
    }
}
