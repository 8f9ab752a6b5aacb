/*
 * Abstract binding for a layout that holds an included toolbar binding and a WebView, keeping both
 * as final fields after the ViewDataBinding base is set up.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    public final ToolbarBinding bindingComponent;
    public final WebView webView;

    public WebViewBinding(Object component, View view, int localFieldCount, ToolbarBinding bindingComponent, WebView webView) {
        super(component, view, localFieldCount);
        this.bindingComponent = bindingComponent;
        this.webView = webView;
    }
}
