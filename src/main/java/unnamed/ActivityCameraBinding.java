/*
 * Holds typed references to the camera scan screen's views. These cover the capture, review and
 * torch controls, the page count, a thumbnail preview and the RecognizerView from com.microblink.
 * A layout's binding looks the views up and passes them to the constructor, which stores each one
 * in its final field. imagesLayout is a nested CameraOverlayBinding rather than a plain view, so
 * callers reach the overlay's views through it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import com.microblink.RecognizerView;

/**
 * Binding of layout activity_custom_camera_scan: the views that the app uses, which the binding of
 * each variant of the layout passes in.
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final Button finishScanningButton;
    /**
     * Built by CameraOverlayBinding.bind from the overlay's root view, so it wraps another
     * layout's views.
     */
    public final CameraOverlayBinding imagesLayout;
    public final Button keepPhotoButton;
    public final TextView pageCountText;
    public final RecognizerView recognizerView;
    public final LinearLayout reviewActions;
    public final LinearLayout reviewControls;
    public final LinearLayout scanActions;
    public final LinearLayout scanControls;
    public final ImageView takePhotoButton;
    public final RelativeLayout thumbnailContainer;
    public final ImageView thumbnailImage;
    public final ImageView torchButton;
    public final TextView torchStateText;
    public final ImageView tourButton;
    public final Button undoButton;

    /**
     * Parameters are positional and many share a type, such as the four LinearLayouts, five
     * ImageViews and three Buttons. A layout binding that swaps two of them still compiles but
     * fills the wrong fields.
     */
    public ActivityCameraBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView closeButton
            , Button finishScanningButton
            , CameraOverlayBinding imagesLayout
            , Button keepPhotoButton
            , TextView pageCountText
            , RecognizerView recognizerView
            , LinearLayout reviewActions
            , LinearLayout reviewControls
            , LinearLayout scanActions
            , LinearLayout scanControls
            , ImageView takePhotoButton
            , RelativeLayout thumbnailContainer
            , ImageView thumbnailImage
            , ImageView torchButton
            , TextView torchStateText
            , ImageView tourButton
            , Button undoButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.finishScanningButton = finishScanningButton;
        this.imagesLayout = imagesLayout;
        this.keepPhotoButton = keepPhotoButton;
        this.pageCountText = pageCountText;
        this.recognizerView = recognizerView;
        this.reviewActions = reviewActions;
        this.reviewControls = reviewControls;
        this.scanActions = scanActions;
        this.scanControls = scanControls;
        this.takePhotoButton = takePhotoButton;
        this.thumbnailContainer = thumbnailContainer;
        this.thumbnailImage = thumbnailImage;
        this.torchButton = torchButton;
        this.torchStateText = torchStateText;
        this.tourButton = tourButton;
        this.undoButton = undoButton;
    }
}
