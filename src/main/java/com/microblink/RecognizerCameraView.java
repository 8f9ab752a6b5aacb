package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;
import com.microblink.camera.view.BaseCameraView;
import com.microblink.internal.CameraRecognizerFactory;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.Validate;
import com.microblink.logcat.LogcatManager;

import java.util.concurrent.atomic.AtomicBoolean;

class RecognizerCameraView extends BaseCameraView {

    /**
     * Number of consecutive blurry frames that triggers a refocus.
     */
    private static final int MAX_BLURRY_FRAME_COUNT = 10;

    protected EdgeDetectionProcessor edgeDetection;
    /**
     * True while onCameraFrame() is working, so canReceiveFrame() refuses new frames and only one
     * frame is processed at a time.
     */
    private final AtomicBoolean isProcessingFrame = new AtomicBoolean(false);
    private final AtomicBoolean canProcessFrame = new AtomicBoolean(true);
    private final AtomicBoolean canFocusCamera = new AtomicBoolean(true);

    private CameraDataListener listener;
    private Interceptor interceptor;
    private RectF scanRegionOfInterest;
    private RectF regionOfInterest;
    private boolean enableEnhancedAutoFocus = true;
    /**
     * Counts consecutive blurry frames. It is reset on a sharp frame or after a refocus.
     */
    private int blurryFrameCount;

    public RecognizerCameraView(Context context) {
        super(context);
    }

    public RecognizerCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cameraDataListener(CameraDataListener listener) {
        this.listener = listener;
    }

    public void canFocusCamera(boolean state) {
        canFocusCamera.set(state);
    }

    public void canReceiveFrame(boolean state) {
        canProcessFrame.set(state);
    }

    public void clearInterceptors() {
        this.interceptor(null);
    }

    @Override
    public void create() {
        // Only a destroyed view may be created; calling create() twice throws.
        if (mCameraViewState != CameraViewState.DESTROYED) {
            throw new IllegalStateException("It is not allowed to call create() on already created view (state is " + mCameraViewState.name() + ")");
        }

        // this is called before creating the camera so that whenever the camera is displayed,
        // the library is ready for usage (lazy creation of native objects)
        NativeLibraryLoader.ensureNativeLibraryLoaded();

        // The factory must be set before super.create() opens the camera, so frames come from the
        // recognizer factory.
        setCameraFrameFactory(new CameraRecognizerFactory(BlinkReceiptSdk.camera()));

        super.create();
    }

    @NonNull
    @Override
    public CameraListener createCameraListener() {
        return new ReceiptCameraListener(BlinkReceiptSdk.sdk());
    }

    @Override
    public void onActivityFlip() { }

    @Override
    public boolean requireAutofocusFeature() {
        return false;
    }

    @Override
    public void destroy() {
        // The interceptor is cancelled and then cleared, so a recreated view sends frames to the
        // frame handler unless a new interceptor is set.
        super.destroy();
        if (interceptor != null) {
            interceptor.cancel();
        }
        this.interceptor(null);
    }

    /**
     * Sets the scan region of interest and recomputes the region of interest used
     * for camera frames.
     *
     * @param regionOfInterest the new configured region of interest.
     */
    public void scanRegion(RectF regionOfInterest) {
        Validate.validateScanRegion(regionOfInterest.width(), "Width");
        Validate.validateScanRegion(regionOfInterest.height(), "Height");
        scanRegionOfInterest = regionOfInterest;
        // Always recomputed for portrait, regardless of the current display orientation.
        prepareRegionOfInterest(com.microblink.camera.hardware.orientation.Orientation.ORIENTATION_PORTRAIT);
    }

    public boolean shouldRunEdgeDetection() {
        return edgeDetection != null;
    }

    /**
     * Whenever we need to disable the deliverance of frames for
     * some reason, this is the method to call.
     */
    public void stopDispatchingFrames() {
        canProcessFrame.set(false);
    }

    public void interceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Prepares image ROI. We need to pose image ROI based on two things:
     *
     * <ol>
     *     <li>the ROI specified in portrait coordinate system on all devices</li>
     *     <li>the sensors orientation as they can be used differently</li>
     * </ol>
     *
     * @param displayOrientation orientation of the content's current view.
     */
    private void prepareRegionOfInterest(com.microblink.camera.hardware.orientation.Orientation displayOrientation) {
        // width and height start as the right and bottom edges, not sizes; the RectF built at the
        // end takes them as right and bottom.
        if (scanRegionOfInterest != null) {
            float left = scanRegionOfInterest.left;
            float top = scanRegionOfInterest.top;
            float width = scanRegionOfInterest.right;
            float height = scanRegionOfInterest.bottom;

            if (displayOrientation == com.microblink.camera.hardware.orientation.Orientation.ORIENTATION_LANDSCAPE_LEFT) {
                left = 1.f - (scanRegionOfInterest.left + scanRegionOfInterest.width());
                top = 1.f - (scanRegionOfInterest.top + scanRegionOfInterest.height());
            } else if (displayOrientation == com.microblink.camera.hardware.orientation.Orientation.ORIENTATION_PORTRAIT) {
                // Rotates the edges. For example, a region of (0.1, 0.2, 0.5, 0.6) becomes left
                // 0.2, top 1 - 0.5 = 0.5, right 0.6, bottom 1 - 0.1 = 0.9.
                final float temp = left;
                left = top;
                top = 1.f - width;

                width = height;
                height = 1.f - temp;
            } else if (displayOrientation == com.microblink.camera.hardware.orientation.Orientation.ORIENTATION_PORTRAIT_UPSIDE) {
                top = scanRegionOfInterest.left;

                width = scanRegionOfInterest.height();
                height = scanRegionOfInterest.width();

                left = 1.f - (scanRegionOfInterest.top + scanRegionOfInterest.height());
            }

            // Sensor adjustment: with landscape-left pixels, left is always recomputed and top
            // only for the back camera. Otherwise, top is recomputed only for the front camera.
            CameraType type = getOpenedCameraType();
            final boolean landscape = areCameraPixelsLandscapeLeft();
            if (landscape) {
                final float oldLeft = left;
                left = 1.f - width;
                width = 1.f - oldLeft;
                if (type == CameraType.CAMERA_BACKFACE) {
                    final float oldTop = top;
                    top = 1.f - height;
                    height = 1.f - oldTop;
                }
            } else {
                if (type == CameraType.CAMERA_FRONTFACE) {
                    final float oldTop = top;
                    top = 1.f - height;
                    height = 1.f - oldTop;
                }
            }
            regionOfInterest = new RectF(left, top, width, height);
        } else {
            // With no scan region, the full frame is used.
            regionOfInterest = new RectF(0, 0, 1.f, 1.f);
        }
    }

    /**
     * Enable enhanced autofocus of the camera. This causes focus to be changed whenever
     * 10 frames are in a row classified as blurry.
     *
     * The default is true
     *
     * @param enableEnhancedAutoFocus enable/disable enhanced auto focus
     */
    public void enableEnhancedAutofocus(boolean enableEnhancedAutoFocus) {
        this.enableEnhancedAutoFocus = enableEnhancedAutoFocus;
    }

    /**
     * Checks the blur score of the result, focusing the camera if too many blurry frames
     * arrived in a row, and passes the result to the camera data listener.
     *
     * @param result the latest object returned from the image processing method.
     */
    public void enqueue(@NonNull BitmapResult result) {
        // we need to check blur score and focus
        // camera if needed.
        final double rv = result.blurScore();
        // While enhanced autofocus is off or focusing is blocked, the counter is left untouched
        // and resumes from its old value.
        if (enableEnhancedAutoFocus && canFocusCamera.get()) {
            // A score below 10 counts as blurry.
            if (rv < 10.f) {
                blurryFrameCount++;
            } else {
                // the frame is not blurry, reset the counter
                blurryFrameCount = 0;
            }

            // do a call to focus the camera if we have
            // reached the threshold of blurry frames in a row!
            if (blurryFrameCount == MAX_BLURRY_FRAME_COUNT) {
                // Reset before focusing, so the next refocus needs another 10 blurry frames in a
                // row.
                blurryFrameCount = 0;
                focusCamera();
            }
        }

        // just enqueue the latest camera data to the listener...
        if (listener != null) {
            // The listener receives every frame, blurry or not.
            listener.onCameraFrameResults(result);
        }
    }

    /**
     * API specific camera listener which handles passing frames to the processor. If the
     * regionOfInterest is not specified it is equivalent to (0,0,1,1).
     */
    public class ReceiptCameraListener extends BaseCameraListener {
        private final CameraFrameProcessor processor;
        private FrameHandler frameHandler;
        @NonNull
        private final Sdk sdk;

        public ReceiptCameraListener(@NonNull Sdk sdk) {
            this.sdk = sdk;
            processor = new CameraFrameProcessor(sdk);
        }

        /**
         * Also checks RESUMED so a frame is refused when the view pauses between this check and
         * delivery.
         */
        @Override
        public boolean canReceiveFrame() {
            // we can receive frame if we are not yet processing one frame and the processor has not been stopped
            // additionally, the visibility of the camera view should also be observed since it could technically
            // be an edge case when the pause state of camera view is triggered midway between the canReceiveFrame()
            // call
            return !isProcessingFrame.get() && canProcessFrame.get() && mCameraViewState == CameraViewState.RESUMED;
        }

        @Override
        public void onCameraFrame(@NonNull ICameraFrame frame) {
            // Check if we can process frame.
            if (!canProcessFrame.get()) {
                // Every exit path recycles the frame, including these early returns.
                frame.recycle();
                return;
            }

            if (processor == null) {
                frame.recycle();
                return;
            }

            // first, we mark that we are processing frame
            isProcessingFrame.set(true);

            // the frame is processed in landscape right orientation
            frame.setOrientation(com.microblink.camera.hardware.orientation.Orientation.ORIENTATION_LANDSCAPE_RIGHT);

            // Falls back to the full frame when scanRegion() was never called.
            if (regionOfInterest == null) {
                RectF region = new RectF(0, 0, 1.f, 1.f);
                regionOfInterest = region;
            }

            // set ROI on the object
            frame.setVisiblePart(regionOfInterest);

            // initialize the native part of the frame
            boolean result = frame.initializeNativePart(0);

            // If the native part fails to initialize, the frame is only recycled and no listener
            // is told.
            if (result) {
                CameraFrameResult frameResult = null;

                // everything went fine. native part is initialized
                // pass the frame to recognizer
                try {
                    // An exception here is logged and leaves frameResult null, which takes the
                    // branch that only logs a debug message.
                    frameResult = processor.processCameraFrame(frame, getCameraSensorOrientation());
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                }

                if (frameResult != null) {
                    // create the appropriate frame handler, depending on whether a 1080p frame is available
                    if (frameHandler == null) {
                        // Chosen once, from the first successful frame, and kept afterwards.
                        // edgeDetection and listener are captured at that moment, so later
                        // reassignment of those fields is not seen. The scale is the 1080p width
                        // divided by 720; for example, 1080 / 720 gives 1.5.
                        final Bitmap frame1080p = frameResult.frame1080p();
                        frameHandler = frame1080p != null
                                ? new FrameHandler1080(sdk, edgeDetection, listener, frame1080p.getWidth() / 720.0)
                                : new FrameHandler720(sdk, edgeDetection, listener);
                    }

                    // intercept the frame if needed before doing any fragment work around the result
                    if (interceptor != null) interceptor.onIntercept(frameResult);
                    else {
                        // When an interceptor is set, neither the frame handler nor enqueue() sees
                        // the frame, so blur counting and the listener skip it.
                        frameHandler.processImage(frameResult);
                        enqueue(frameResult);
                    }
                } else {
                    LogcatManager.event().debug(() -> "unable to obtain camera frame results from processor.");
                }
            }


            // having obtained the results from recognizer, let camera know we are ready for
            // processing another frame, no matter if it went fine or not
            frame.recycle();

            // mark we are not processing a frame
            isProcessingFrame.set(false);
        }

        /**
         * High-resolution frames are ignored.
         */
        @Override
        public void onHighResFrame(@NonNull ICameraFrame frame) {
            // Not needed.
        }
    }
}
