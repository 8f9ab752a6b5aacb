package unnamed;

import android.view.View;

/**
 * Receives a view's window insets and returns the insets to apply.
 */
public interface WindowInsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets);
}
