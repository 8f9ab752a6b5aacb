/*
 * Binds an activity layout whose root is itself the FrameLayout that hosts the fragment, so both
 * fields refer to one view. Both inflate methods end in bind, which casts the root.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.microblink.camera.ui.R;

/**
 * View binding of layout activity_ui_recognizer: the container of the camera screen's fragment.
 */
public final class ActivityUiRecognizerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout navHostFragment;

    private ActivityUiRecognizerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUiRecognizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and then added by hand. The parent therefore supplies
        // layout parameters, attaching happens only when asked, and bind always receives the
        // layout root rather than the parent.
        final View root = inflater.inflate(R.layout.activity_ui_recognizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUiRecognizerBinding bind(@NonNull View rootView) {
        // Both arguments are the same view; a root that is not a FrameLayout throws
        // ClassCastException.
        return new ActivityUiRecognizerBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
