/*
 * Holds the views of the camera screen's fragment layout, so code reaches each one through a final
 * field instead of repeated lookups. bind finds every view once by id under the root and hands
 * them to the private constructor. The inflate methods inflate the layout and then call bind, so
 * all three entry points produce the same kind of object. The root itself is the FrameLayout
 * returned by getRoot.
 */
package com.microblink.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.microblink.DynamicViewPort;
import com.microblink.RecognizerView;
import com.microblink.camera.ui.R;
import com.microblink.camera.ui.internal.ChipContainer;
import com.microblink.camera.ui.internal.TooltipView;

/**
 * View binding of layout fragment_ui_recognizer: the camera screen's views by id.
 */
public final class FragmentUiRecognizerBinding implements ViewBinding {
    /**
     * The layout's root view, kept private and exposed through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout capturedFrameOverlay;

    /**
     * Each public field is the view found under its snake_case id, here
     * found_receipt_property_container. Its declared type is the type the layout must give that
     * id.
     */
    @NonNull
    public final ChipContainer foundReceiptPropertyContainer;

    @NonNull
    public final DynamicViewPort dynamicViewPort;

    @NonNull
    public final ImageButton exitButton;

    @NonNull
    public final ImageButton torchButton;

    @NonNull
    public final ImageButton captureButton;

    @NonNull
    public final ImageButton confirmButton;

    @NonNull
    public final ImageButton retakePhotoButton;

    @NonNull
    public final ImageButton finishScanButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View capturedFrameCapturingView;

    /**
     * Five separate TooltipView fields follow, one instance per id.
     */
    @NonNull
    public final TooltipView initialReceiptTooltip;

    @NonNull
    public final TooltipView longReceiptTooltip;

    @NonNull
    public final TooltipView blurryTooltip;

    @NonNull
    public final TooltipView missingDataTooltip;

    @NonNull
    public final TooltipView alignNextImageTooltip;

    @NonNull
    public final View guidelineHintView;

    @NonNull
    public final View capturedFrameShutter;

    /**
     * RecognizerView and DynamicViewPort are the SDK's own view types, so the layout must declare
     * them by these classes or the cast in bind fails.
     */
    @NonNull
    public final RecognizerView recognizerView;

    @NonNull
    public final TextView moveCloserSuggestion;

    @NonNull
    public final TextView moveFurtherSuggestion;

    /**
     * Parameters are matched to bind's arguments by position, not by name. Reordering only one
     * side would put views into the wrong fields or fail on a type mismatch.
     */
    private FragmentUiRecognizerBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout capturedFrameOverlay, @NonNull ChipContainer foundReceiptPropertyContainer, @NonNull DynamicViewPort dynamicViewPort, @NonNull ImageButton exitButton, @NonNull ImageButton torchButton, @NonNull ImageButton captureButton, @NonNull ImageButton confirmButton, @NonNull ImageButton retakePhotoButton, @NonNull ImageButton finishScanButton, @NonNull ProgressBar progressBar, @NonNull View capturedFrameCapturingView, @NonNull TooltipView initialReceiptTooltip, @NonNull TooltipView longReceiptTooltip, @NonNull TooltipView blurryTooltip, @NonNull TooltipView missingDataTooltip, @NonNull TooltipView alignNextImageTooltip, @NonNull View guidelineHintView, @NonNull View capturedFrameShutter, @NonNull RecognizerView recognizerView, @NonNull TextView moveCloserSuggestion, @NonNull TextView moveFurtherSuggestion) {
        this.rootView = rootView;
        this.capturedFrameOverlay = capturedFrameOverlay;
        this.foundReceiptPropertyContainer = foundReceiptPropertyContainer;
        this.dynamicViewPort = dynamicViewPort;
        this.exitButton = exitButton;
        this.torchButton = torchButton;
        this.captureButton = captureButton;
        this.confirmButton = confirmButton;
        this.retakePhotoButton = retakePhotoButton;
        this.finishScanButton = finishScanButton;
        this.progressBar = progressBar;
        this.capturedFrameCapturingView = capturedFrameCapturingView;
        this.initialReceiptTooltip = initialReceiptTooltip;
        this.longReceiptTooltip = longReceiptTooltip;
        this.blurryTooltip = blurryTooltip;
        this.missingDataTooltip = missingDataTooltip;
        this.alignNextImageTooltip = alignNextImageTooltip;
        this.guidelineHintView = guidelineHintView;
        this.capturedFrameShutter = capturedFrameShutter;
        this.recognizerView = recognizerView;
        this.moveCloserSuggestion = moveCloserSuggestion;
        this.moveFurtherSuggestion = moveFurtherSuggestion;
    }

    /**
     * The same FrameLayout that bind was given.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUiRecognizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added by hand. The parent supplies layout parameters, while
        // bind always receives the fragment's own root.
        final View root = inflater.inflate(R.layout.fragment_ui_recognizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUiRecognizerBinding bind(@NonNull View rootView) {
        // findViewById searches the root and its descendants, and each result is cast to its
        // constructor parameter's type. A view of another type under one of these ids throws
        // ClassCastException here, and the root must itself be a FrameLayout.
        return new FragmentUiRecognizerBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.captured_frame_overlay),
                rootView.findViewById(R.id.found_receipt_property_container),
                rootView.findViewById(R.id.dynamic_view_port),
                rootView.findViewById(R.id.exit_button),
                rootView.findViewById(R.id.torch_button),
                rootView.findViewById(R.id.capture_button),
                rootView.findViewById(R.id.confirm_button),
                rootView.findViewById(R.id.retake_photo_button),
                rootView.findViewById(R.id.finish_scan_button),
                rootView.findViewById(R.id.progress_bar),
                rootView.findViewById(R.id.captured_frame_capturing_view),
                rootView.findViewById(R.id.initial_receipt_tooltip),
                rootView.findViewById(R.id.long_receipt_tooltip),
                rootView.findViewById(R.id.blurry_tooltip),
                rootView.findViewById(R.id.missing_data_tooltip),
                rootView.findViewById(R.id.align_next_image_tooltip),
                rootView.findViewById(R.id.guideline_hint_view),
                rootView.findViewById(R.id.captured_frame_shutter),
                rootView.findViewById(R.id.recognizer_view),
                rootView.findViewById(R.id.move_closer_suggestion),
                rootView.findViewById(R.id.move_further_suggestion));
    }
}
