// Stand-in for the camera library's camera view (com.microblink.camera.view): the device layer.
// There is no camera hardware here. Resumed, the view films what its lens is pointed at: the
// receipt text a user or test hands it with pointAt, printed on a blank page. Each frame is NV21
// data of the video resolution, one byte of printed text per pixel (STX, the line's UTF-8 bytes,
// ETX on a row of its own, the lines one row apart), made into a frame by the subclass's frame
// factory and handed to the subclass's camera listener, ten frames a second.
package com.microblink.camera.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.microblink.camera.hardware.camera.CameraListener;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.hardware.camera.CameraType;
import com.microblink.camera.hardware.camera.VideoResolutionPreset;
import com.microblink.camera.hardware.camera.frame.ICameraFrame;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseCameraView extends FrameLayout {
    public static final byte PAPER = (byte) 235, LINE_START = 2, LINE_END = 3;

    public enum CameraViewState { DESTROYED, CREATED, STARTED, RESUMED }

    /**
     * Hears the frames the camera films.
     */
    public abstract class BaseCameraListener implements CameraListener {
    }

    /**
     * Hears whether the torch did as asked.
     */
    public interface TorchCallback {
        void onTorchStateChanged(boolean success);
    }

    private static volatile String scene = "";

    protected CameraViewState mCameraViewState = CameraViewState.DESTROYED;
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final AtomicLong frameIds = new AtomicLong();
    private CameraEventsListener events;
    private VideoResolutionPreset preset = VideoResolutionPreset.VIDEO_RESOLUTION_720p;
    private ICameraFrame.Factory frameFactory;
    private CameraListener cameraListener;
    private ScheduledExecutorService filming;

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Points every camera at a receipt with this text on it.
     */
    public static void pointAt(@NonNull String text) {
        scene = text;
    }

    @NonNull
    public abstract CameraListener createCameraListener();

    public abstract void onActivityFlip();

    public abstract boolean requireAutofocusFeature();

    public void prepareCameraSettings(@NonNull CameraSettings settings) {
    }

    public void create() {
        final CameraSettings settings = new CameraSettings();
        prepareCameraSettings(settings);
        if (preset.width * preset.height < settings.getMinAllowedVideoResolution()) {
            preset = VideoResolutionPreset.VIDEO_RESOLUTION_720p;
        }
        cameraListener = createCameraListener();
        mCameraViewState = CameraViewState.CREATED;
    }

    public void start() {
        if (mCameraViewState == CameraViewState.CREATED) mCameraViewState = CameraViewState.STARTED;
    }

    public void resume() {
        if (mCameraViewState != CameraViewState.STARTED) return;
        mCameraViewState = CameraViewState.RESUMED;
        filming = Executors.newSingleThreadScheduledExecutor(runnable -> {
            final Thread thread = new Thread(runnable, "camera");
            thread.setDaemon(true);
            return thread;
        });
        filming.scheduleWithFixedDelay(this::film, 0, 100, TimeUnit.MILLISECONDS);
        if (events != null) events.onCameraPreviewStarted();
    }

    public void pause() {
        if (mCameraViewState != CameraViewState.RESUMED) return;
        mCameraViewState = CameraViewState.STARTED;
        filming.shutdownNow();
        if (events != null) events.onCameraPreviewStopped();
    }

    public void stop() {
        pause();
        if (mCameraViewState == CameraViewState.STARTED) mCameraViewState = CameraViewState.CREATED;
    }

    public void destroy() {
        stop();
        mCameraViewState = CameraViewState.DESTROYED;
    }

    private void film() {
        try {
            if (frameFactory == null || cameraListener == null || !cameraListener.canReceiveFrame()) return;
            final ICameraFrame frame = frameFactory.createCamera1Frame(preset.width, preset.height, print(scene), frameIds.incrementAndGet());
            frame.setVisiblePart(new RectF(0, 0, 1, 1));
            cameraListener.onCameraFrame(frame);
        } catch (Throwable t) {
            if (events != null) events.onError(t);
        }
    }

    /**
     * The page with the text printed in its middle, as an NV21 frame.
     */
    private byte[] print(String text) {
        final int width = preset.width, height = preset.height;
        final byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, PAPER);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        final String[] lines = text.isEmpty() ? new String[0] : text.split("\n");
        for (int i = 0; i < lines.length && height / 4 + 2 * i < height; i++) {
            final byte[] bytes = lines[i].getBytes(StandardCharsets.UTF_8);
            final int row = (height / 4 + 2 * i) * width + width / 4;
            final int length = Math.min(bytes.length, width / 2 - 2);
            nv21[row] = LINE_START;
            System.arraycopy(bytes, 0, nv21, row + 1, length);
            nv21[row + 1 + length] = LINE_END;
        }
        return nv21;
    }

    public void setCameraFrameFactory(ICameraFrame.Factory factory) {
        this.frameFactory = factory;
    }

    public void setCameraEventsListener(CameraEventsListener listener) {
        this.events = listener;
    }

    public void setVideoResolutionPreset(VideoResolutionPreset preset) {
        if (preset != null) this.preset = preset;
    }

    /**
     * All five setters here ignore their arguments, while the library's view applies them to the
     * opened camera and its preview.
     */
    public void setAspectMode(CameraAspectMode mode) {
    }

    public void setOptimizeCameraForNearScan(boolean optimize) {
    }

    public void setMeteringAreas(RectF[] areas, boolean rotateWithDevice) {
    }

    public void setInitialOrientation(com.microblink.camera.hardware.orientation.Orientation orientation) {
    }

    public void changeConfiguration(Configuration configuration) {
    }

    /**
     * This camera has no torch.
     */
    public void setTorchState(boolean on, TorchCallback callback) {
        // Asking for the torch on always reports failure and asking for it off reports success,
        // whereas the library's view switches a real flash and reports how that went.
        if (callback != null) ui.post(() -> callback.onTorchStateChanged(!on));
    }

    /**
     * No focusing happens: start and then stop are reported at once with no focus areas, while the
     * library's view runs the camera's autofocus.
     */
    public void focusCamera() {
        if (events != null) {
            events.onAutofocusStarted(new android.graphics.Rect[0]);
            events.onAutofocusStopped(new android.graphics.Rect[0]);
        }
    }

    public CameraViewState getCameraViewState() {
        return mCameraViewState;
    }

    /**
     * This is fixed to the back camera here, whereas the library's view reports the camera it
     * opened.
     */
    public CameraType getOpenedCameraType() {
        return CameraType.CAMERA_BACKFACE;
    }

    public boolean areCameraPixelsLandscapeLeft() {
        return false;
    }

    /**
     * The sensor films the way the device is held.
     */
    public int getCameraSensorOrientation() {
        // This is always 0 here, whereas the library's view reports the opened sensor's mounting
        // angle from the platform.
        return 0;
    }

    public void runOnUIThread(Runnable runnable) {
        ui.post(runnable);
    }
}
