/*
 * Hosts a camera preview that feeds frames into a recognition pipeline and relays results, errors
 * and preview events to one CameraRecognizerCallback, mostly on the UI thread. The constructor
 * sets up device configuration, the fixed camera-events listener and camera options;
 * initialize(ScanOptions) must then run before takePicture, confirmPicture, finishedScanning or
 * preliminaryResults, which throw otherwise. Frames reach onCameraFrameResults and are queued into
 * a RecognizerDispatcher whose callback forwards done, exception and result events.
 * finishedScanning shuts the dispatcher down, terminate cancels it and terminates the Recognizer,
 * and lifecycle(owner) maps the owner's lifecycle events onto create, start, resume, pause, stop
 * and destroy.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.microblink.camera.hardware.camera.CameraSettings;
import com.microblink.camera.view.CameraEventsListener;
import com.microblink.core.Barcode;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.BitmapUtils;
import com.microblink.internal.DeviceConfiguration;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.Validate;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Implements the camera-data, recognition-data, bitmap-completion and lifecycle interfaces so one
 * object receives frames, dispatcher output and lifecycle events; because callback can be cleared
 * at any time, each relay re-reads it before use.
 */
@Keep
public final class RecognizerView extends RecognizerCameraView implements
        CameraDataListener,
        RecognizeDataCallback,
        OnCompleteListener<BitmapResult>,
        DefaultLifecycleObserver {

    /**
     * Null means initialize has not run or has failed; checkIfInitialized treats null as
     * uninitialized, and the catch in initialize resets it to null.
     */
    private ScanOptions scanOptions = null;
    /**
     * The only listener cameraEventsListener accepts; it must be assigned before the constructor
     * calls cameraEventsListener, or the identity check there would throw.
     */
    private final SimpleCameraEvents simpleCameraEvents;
    /**
     * Read once at construction; together with the on-device OCR flag it decides whether ordinary
     * video frames are queued or only captured pictures.
     */
    private final ScanType scanType;
    /**
     * Built anew by each successful initialize; null before that, so every use is guarded by a
     * null check.
     */
    private RecognizerDispatcher dispatcher;
    /**
     * Created in initialize; confirmPicture recreates it if it is null.
     */
    private FrameUploadRepository frameRepository = null;
    /**
     * Static, so one lock is shared by every instance in the process; finishedScanning,
     * onCameraFrameResults and terminate are serialized against each other even across views.
     */
    private static final Object lock = new Object();
    /**
     * May be null or cleared by destroy; relays check it before posting and again inside the
     * posted runnable, since it can change in between.
     */
    CameraRecognizerCallback callback;
    /**
     * Set by the first finishedScanning call; cleared by initialize and by a dispatcher exception
     * so scanning can be finished again.
     */
    boolean finishing = false;
    /**
     * Marks that a picture was confirmed in this session: the first confirmation clears stored
     * images for the receipt id, and afterwards onCameraFrameResults stops writing captured frames
     * to internal storage. initialize resets it.
     */
    private final AtomicBoolean hasConfirmedFrameInSession = new AtomicBoolean(false);

    public RecognizerView(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * Throws if the SDK is not initialized; otherwise resets session flags before anything else,
     * so even a failed re-initialization starts from a clean session state.
     */
    public void initialize(@NonNull final ScanOptions options) {
        Validate.throwIfSdkNotInitialized();
        hasConfirmedFrameInSession.set(false);
        finishing = false;
        // Throws NullPointerException on null options, after the flags have already been reset.
        this.scanOptions = Objects.requireNonNull(options);
        this.frameRepository = new FrameUploadRepository(getContext());
        try {
            // Configures the Recognizer first, because the dispatcher below takes its detector and
            // merchant manager from it.
            Recognizer.getInstance(getContext()).initialize(scanOptions);
            // Edge detection is fetched only when requested; otherwise the field keeps whatever
            // value it already had.
            if (options.detectEdges()) {
                this.edgeDetection = Recognizer
                        .getInstance(getContext())
                        .edgeDetection();
            }
            addMerchantLookupListener();
            // The anonymous callback turns dispatcher events into UI-thread calls on callback,
            // with this view passed as the final argument.
            this.dispatcher = new RecognizerDispatcher(
                    getContext(),
                    BlinkReceiptSdk.sdk(),
                    new DispatcherOptions(1).async(true),
                    new RecognizerCallback() {
                        @Override
                        public void onRecognizerDone(@NonNull ScanResults results, @NonNull final Media media) {
                            // The outer check avoids posting when nobody listens; the inner check
                            // covers destroy clearing callback before the runnable runs.
                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        LogcatManager.event().debug(() -> "recognizer onRecognizerDone");
                                        callback.onRecognizerDone(results, media);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRecognizerException(@NonNull final Throwable e) {
                            // Lets finishedScanning run again after a failed recognition. initialize
                            // also resets finishing.
                            finishing = false;
                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        LogcatManager.event().debug(() -> "recognizer onRecognizerException " + e);
                                        callback.onRecognizerException(e);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onRecognizerResultsChanged(@NonNull final RecognizerResult result) {
                            if (callback != null) {
                                runOnUIThread(() -> {
                                    if (callback != null) {
                                        LogcatManager.event().debug(() -> "recognizer onRecognizerResultsChanged " + result);
                                        callback.onRecognizerResultsChanged(result);
                                    }
                                });
                            }
                        }
                    },
                    Recognizer.getInstance(getContext()).detector(),
                    Recognizer.getInstance(getContext()).merchantManager(),
                    LogcatManager.event(),
                    this
            );
        } catch (Throwable throwable) {
            LogcatManager.event().exception(() -> throwable);
            // On any failure: log, cancel any existing dispatcher and terminate the Recognizer,
            // clear scanOptions so later calls fail checkIfInitialized, then rethrow the same
            // throwable.
            terminate();
            scanOptions = null;
            throw throwable;
        }
    }

    /**
     * Order matters: simpleCameraEvents must be assigned before cameraEventsListener is called,
     * because that method compares its argument with the field and throws on mismatch.
     */
    public RecognizerView(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        this.scanType = BlinkReceiptSdk.scanType();

        /*
         * Use an implicit camera events listener that hands preview, permission and error events
         * to the callback
         */
        this.simpleCameraEvents = new SimpleCameraEvents() {
            @Override
            public void onCameraPermissionDenied() {
                // Each override keeps the parent behaviour, then posts the matching callback
                // method on the UI thread only if a callback is set when the runnable runs.
                super.onCameraPermissionDenied();
                runOnUIThread(() -> {
                    if (callback != null) callback.onPermissionDenied();
                });
            }

            @Override
            public void onCameraPreviewStarted() {
                super.onCameraPreviewStarted();
                runOnUIThread(() -> {
                    if (callback != null) callback.onPreviewStarted();
                });
            }

            @Override
            public void onCameraPreviewStopped() {
                super.onCameraPreviewStopped();
                runOnUIThread(() -> {
                    if (callback != null) callback.onPreviewStopped();
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                super.onError(e);
                runOnUIThread(() -> {
                    if (callback != null) callback.onException(e);
                });
            }
        };
        // Registers this view for frame data, so frames arrive at onCameraFrameResults and
        // exceptions at onCameraFrameException.
        super.cameraDataListener(this);
        cameraEventsListener(simpleCameraEvents);

        // Set custom / optimized camera options
        final CameraOptions cameraOptions = CameraOptions.create();
        // Camera tuning comes from CameraOptions.create() rather than from XML attributes.
        super.setVideoResolutionPreset(cameraOptions.videoResolutionPreset());
        super.setAspectMode(cameraOptions.aspectMode());
        super.setOptimizeCameraForNearScan(cameraOptions.optimizeCameraForNearScan());
    }

    /**
     * Unlike the dispatcher relays, this checks callback before posting and reads it once into a
     * local inside the runnable.
     */
    @Override
    public void onComplete(@NonNull final BitmapResult result) {
        if (callback != null) {
            runOnUIThread(() -> {
                final RecognizerCallback cb = callback;
                if (cb != null) {
                    cb.onRecognizerResultsChanged(result);
                }
            });
        }
    }

    /**
     * Constructor-only overload, separate from the public initialize(ScanOptions); prepares device
     * configuration before any camera setup.
     */
    private void initialize(@NonNull final Context context) {
        DeviceConfiguration.setup(context);
        LogcatManager.event().debug(() -> "device manager setup");
    }

    /**
     * Winners with a null or empty name are ignored; the callback is invoked directly on the
     * observer's thread, not posted to the UI thread.
     */
    private void addMerchantLookupListener() {
        Recognizer.getInstance(getContext()).observeMerchantLookupProcess(winner -> {
            final String merchantName = winner.getName();
            if (!StringUtils.isNullOrEmpty(merchantName)) {
                final RecognizerCallback cb = callback;
                if (cb != null) {
                    cb.onRecognizerResultsChanged(new MerchantRecognizerResult(merchantName));
                }
            }
        });
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, otherwise
     * a.equals(b) decides.
     */
    private <T> boolean areObjectsEqual(final T a, final T b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    private void checkIfInitialized() {
        if (scanOptions == null) {
            throw new IllegalStateException("The recognizer has not been initialized with options, make sure to call Recognizer.getInstance().initialize() first. ( Scan options is null )");
        }
    }

    /**
     * The same id tags stored frame descriptors and scopes which stored images are cleared on
     * first confirmation.
     */
    @NonNull
    private String receiptId() {
        return Recognizer.getInstance(getContext()).receiptId();
    }

    /**
     * Requires frameRepository, which initialize sets. The descriptor is labelled "captured" and
     * receives height before width. A null task from writeToInternal throws NullPointerException
     * to the caller; confirmPicture catches it, onCameraFrameResults does not.
     */
    private void writeFrameToInternal(@NonNull final TakePictureResult result) {
        final Bitmap bmp = BitmapUtils.copy(result.high(), false);
        final FrameDescriptor descriptor = new FrameDescriptor(
                "captured",
                bmp.getHeight(),
                bmp.getWidth(),
                result.blurScore(),
                result.blurry(),
                result.receipt(),
                result.screen(),
                receiptId()
        );
        Objects.requireNonNull(frameRepository.writeToInternal(bmp, descriptor))
                .addOnSuccessListener((OnSuccessListener<File>) file -> Recognizer.getInstance(getContext()).receipt());
    }

    /**
     * Sets the camera events listener. Only the view's implicitly set listener is accepted.
     *
     * @param events the implicit camera events listener
     * @throws IllegalArgumentException when another listener is passed
     */
    public void cameraEventsListener(@NonNull final CameraEventsListener events) {
        // Any listener other than simpleCameraEvents is rejected, including a null.
        if (!areObjectsEqual(events, simpleCameraEvents)) {
            throw new IllegalArgumentException("camera event listener is implicitly set.");
        }
        super.setCameraEventsListener(events);
    }

    /**
     * <p>Confirms a captured picture.</p>
     * <p>When scan options ask for stored frames, the frame is stored and the resulting file is
     * passed to the callback; failures are passed to the callback as exceptions.</p>
     *
     * @param capturedResult the captured bitmap result
     */
    public void confirmPicture(
            @NonNull final BitmapResult capturedResult
    ) {
        // Runs outside the try, so an uninitialized call throws IllegalStateException instead of
        // reaching callback.onException.
        checkIfInitialized();
        LogcatManager.event().debug(()-> "recognizer confirm picture" );
        // Clear the internal storage if this is the first confirmed frame of the session
        try {
            // Storage is cleared once per session; calling initialize resets the flag, so a new
            // session clears again.
            if (!hasConfirmedFrameInSession.get()) {
                LogcatManager.event().debug(() -> "First confirmed frame of session");
                hasConfirmedFrameInSession.set(true);
                frameRepository.clearInternalImagesForSession(receiptId());
            }
            Bitmap bitmap = null;
            // Captured pictures use a copy of the high-resolution bitmap and are also written to
            // internal storage; other results copy bitmap() with the opposite copy flag.
            if (capturedResult instanceof TakePictureResult) {
                final TakePictureResult result = (TakePictureResult) capturedResult;
                bitmap = BitmapUtils.copy(result.high(), false);
                // Write the picture to the internal storage first
                writeFrameToInternal(result);
            } else {
                bitmap = BitmapUtils.copy(capturedResult.bitmap(), true);
            }
            if (frameRepository == null) {
                frameRepository = new FrameUploadRepository(getContext());
            }
            // Without storeFrames nothing more happens, and callback never receives
            // onConfirmPicture.
            if (scanOptions != null && scanOptions.storeFrames()) {
                try {
                    // Listener outcomes call callback directly on the task's callback thread: a
                    // null file becomes an "Unable to confirm picture!" exception, a file becomes
                    // onConfirmPicture, a failure becomes onException.
                    Objects.requireNonNull(frameRepository.capture(scanOptions, bitmap, receiptId(), capturedResult.blurScore()))
                            .addOnSuccessListener((OnSuccessListener<File>) result -> {
                                if (result == null) {
                                    if (callback != null) callback.onException(new Throwable("Unable to confirm picture!"));
                                } else {
                                    if (callback != null) callback.onConfirmPicture(result);
                                }
                            })
                            .addOnFailureListener(e -> {
                                LogcatManager.event().exception(() -> e);
                                if (callback != null) callback.onException(e);
                            });
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                    if (callback != null) callback.onException(e);
                }
            }
        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
            if (callback != null) callback.onException(e);
        }
    }

    /**
     * Creates the view; called when the parent {@link LifecycleOwner} is created.
     */
    @Override
    public void create() {
        super.create();
        LogcatManager.event().debug(() -> "recognizer create");
    }

    /**
     * For the view to release all its resources and stop callbacks associated with a parent {@link LifecycleOwner} lifecycle
     */
    @Override
    public void destroy() {
        // Tears down the camera first, then cancels work and clears callback so no later relay
        // reaches it; exceptions here, such as a null application context in terminate, are logged
        // and not rethrown.
        super.destroy();
        LogcatManager.event().debug(() -> "destroying recognizer view");
        try {
            terminate();
            recognizerCallback(null);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Update the recognizer that the user is done scanning.
     */
    public void finishedScanning() {
        // Holding the static lock means shutdown completes before onCameraFrameResults can check
        // isShutdown, so no frame is queued after this block.
        synchronized (lock) {
            LogcatManager.event().debug(() -> "recognizer finished scanning " + finishing);

            // Makes repeated calls no-ops until the dispatcher reports an exception or initialize
            // runs again. The initialization check only runs on the first call.
            if (!finishing) {
                checkIfInitialized();
                this.finishing = true;
                if (this.dispatcher != null) {
                    this.dispatcher.shutdown();
                }
                stopDispatchingFrames();
            }
        }
    }

    /**
     * After this, owner events drive the view: onCreate→create, onStart→start, onResume→resume,
     * onPause→pause, onStop→stop, onDestroy→destroy.
     */
    public void lifecycle(@NonNull final LifecycleOwner scopeOwner) {
        scopeOwner
                .getLifecycle()
                .addObserver(this);
    }

    /**
     * If the Recognizer has no receipt, requireNonNull throws; the exception is logged and the
     * barcodes are dropped.
     */
    public void onBarcodesChange(final List<Barcode> barcodes) {
        try {
            Objects
                    .requireNonNull(Recognizer.getInstance(getContext()).receipt())
                    .addBarcodes(barcodes);
        } catch (Throwable throwable) {
            LogcatManager.event().exception(() -> throwable);
        }
    }

    @Override
    public void onBlurScoreChange(final int score) {
        LogcatManager.event().debug(() -> "recognizer blur score " + score);
    }

    @Override
    public void onCameraFrameException(@NonNull final Exception e) {
        LogcatManager.event().exception(() -> e);
        runOnUIThread(() -> {
            final CameraRecognizerCallback cb = callback;
            if (cb != null) {
                cb.onException(e);
            }
        });
    }

    @Override
    public void onCameraFrameResults(@NonNull final BitmapResult result) {
        synchronized (lock) {
            if (dispatcher != null && !dispatcher.isShutdown() &&
                    (
                            (BlinkReceiptSdk.onDeviceOcr() && scanType == ScanType.VIDEO_DEVICE) ||
                                    result instanceof TakePictureResult
                    )) {
                LogcatManager.event().debug(() -> "dispatcher enqueue results");
                // Write the picture to internal storage first
                if (result instanceof TakePictureResult && !hasConfirmedFrameInSession.get()) {
                    writeFrameToInternal((TakePictureResult) result);
                }
                dispatcher.enqueue(result);
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner scopeOwner) {
        create();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner scopeOwner) {
        destroy();
    }

    @Override
    public void onEdgeDetectionResults(@NonNull final EdgeDetectionResult result) {
        // Edge detection output travels the same UI-thread path as other recognizer results.
        onRecognizerResult(result);
    }

    @Override
    public void onPause(@NonNull final LifecycleOwner scopeOwner) {
        pause();
    }

    @Override
    public void onProcessStateChanged(final int state) {
        LogcatManager.event().debug(() -> "recognizer process state change " + state);
    }

    /**
     * Logs a recognizer exception.
     *
     * @param e the recognizer exception that occurred.
     */
    @Override
    public void onRecognizerException(@NonNull final RecognizerException e) {
        LogcatManager.event().exception(() -> e);
    }

    @Override
    public void onRecognizerResult(@NonNull final RecognizerResult result) {
        // Shared by edge detection and preliminary results; callback is read inside the runnable
        // so a cleared callback is skipped.
        runOnUIThread(() -> {
            final RecognizerCallback cb = this.callback;
            if (cb != null) {
                cb.onRecognizerResultsChanged(result);
            }
        });
    }

    @Override
    public void onResume(@NonNull final LifecycleOwner scopeOwner) {
        resume();
    }

    @Override
    public void onStart(@NonNull final LifecycleOwner scopeOwner) {
        start();
    }

    @Override
    public void onStop(@NonNull final LifecycleOwner scopeOwner) {
        stop();
    }

    @Override
    public void pause() {
        // The camera pauses before the dispatcher; resume and start follow the same order.
        super.pause();
        if (dispatcher != null) {
            dispatcher.pause();
        }
        LogcatManager.event().debug(() -> "recognizer pause");
    }

    public void preliminaryResults() {
        checkIfInitialized();
        // Throws after finishedScanning has shut the dispatcher down.
        if (dispatcher != null && dispatcher.isShutdown()) {
            throw new IllegalStateException("Recognizer is already shutdown!");
        }
        final Recognizer instance = Recognizer.getInstance(getContext());
        // Only PreliminaryResult values are handled; they are marked as processing when the
        // dispatcher is busy with a frame and relayed via onRecognizerResult, while done and
        // exception events are ignored.
        instance.preliminaryResults(dispatcher.state(), new RecognizerCallback() {

            @Override
            public void onRecognizerResultsChanged(@NonNull RecognizerResult results) {
                if (results instanceof PreliminaryResult) {
                    PreliminaryResult preliminaryResult = (PreliminaryResult) results;
                    try {
                        preliminaryResult.processing(dispatcher != null && dispatcher.processingFrame());
                        onRecognizerResult(preliminaryResult);
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                    }
                }
            }

            @Override
            public void onRecognizerDone(@NonNull ScanResults results, @NonNull Media media) {
                // ignored
            }

            @Override
            public void onRecognizerException(@NonNull Throwable throwable) {
                // ignored
            }
        });
    }

    @Override
    public final void prepareCameraSettings(@NonNull final CameraSettings cameraSettings) {
        // Parent settings are applied first so the two overrides below win; the method is final,
        // so subclasses cannot alter them.
        super.prepareCameraSettings(cameraSettings);

        cameraSettings.setPreferCamera1ForSamsungDevices(false);

        // Fixed minimum video resolution value passed straight to the camera settings.
        cameraSettings.setMinAllowedVideoResolution(518400);
    }

    /**
     * Null is accepted and stops all relays; destroy passes null.
     */
    public void recognizerCallback(final CameraRecognizerCallback recognizerCallback) {
        this.callback = recognizerCallback;
    }

    @Override
    public void resume() {
        super.resume();
        if (dispatcher != null) {
            dispatcher.resume();
        }
        LogcatManager.event().debug(() -> "recognizer resume");
    }

    /**
     * Null before initialize or after a failed initialize.
     */
    public ScanOptions scanOptions() {
        return this.scanOptions;
    }

    @Override
    public boolean shouldRunEdgeDetection() {
        final EdgeDetectionProcessor edgeDetectionProcessor = Recognizer
                .getInstance(getContext())
                .edgeDetection();
        // Short-circuits to false when uninitialized, when edge detection is off or unavailable,
        // or when the processor's above-threshold count is at its limit; otherwise isNthFrame
        // decides.
        return scanOptions != null &&
                scanOptions.detectEdges() &&
                edgeDetectionProcessor != null &&
                !edgeDetectionProcessor.aboveThresholdCountAtLimit() &&
                edgeDetectionProcessor.isNthFrame();
    }

    @Override
    public void start() {
        super.start();
        if (dispatcher != null) {
            dispatcher.start();
        }
        LogcatManager.event().debug(() -> "recognizer start");
    }

    @Override
    public void stop() {
        // Unlike pause, resume and start, this leaves the dispatcher untouched.
        super.stop();
        LogcatManager.event().debug(() -> "recognizer stop");
    }

    /**
     * <p>Requests a picture to be taken from the camera through a {@link TakePictureInterceptor}.</p>
     *
     * @param listener the callback to trigger on frame capture.
     */
    public void takePicture(@NonNull final CameraCaptureListener listener) {
        checkIfInitialized();
        LogcatManager.event().debug(()-> "recognizer take picture");
        // Installs an interceptor bound to this view; the listener is notified when the frame is
        // captured.
        interceptor(
                new TakePictureInterceptor(
                        BlinkReceiptSdk.sdk(),
                        RecognizerView.this,
                        listener
                )
        );
    }

    public void terminate() {
        synchronized (lock) {
            // The dispatcher is cancelled but kept, so later calls still see a non-null, shut-down
            // dispatcher.
            if (this.dispatcher != null) {
                LogcatManager.event().debug(() -> "terminate cancel dispatcher");
                this.dispatcher.cancel();
            }
            // Uses the application context rather than the view's; a null context throws
            // NullPointerException while the lock is held.
            final Context context = BlinkReceiptCoreSdk.applicationContext();
            Objects.requireNonNull(context);
            Recognizer.getInstance(context).terminate();
        }
    }
}
