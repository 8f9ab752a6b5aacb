/*
 * Picks the sharpest of the first few camera frames and delivers it as a captured picture. Each
 * onIntercept call counts the frame and keeps a bitmap copy when its blur score beats the current
 * best; frames before the third go back to the view's queue. From the third frame on, it enqueues
 * a copy of the best frame, clears the view's interceptors, optionally runs barcode recognition,
 * classifies the best bitmap through the SDK filter, and posts the result to the listener on the
 * main thread. cancel() blocks only that final selection step.
 */
package com.microblink;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.microblink.internal.BitmapUtils;
import com.microblink.internal.Codes;
import com.microblink.internal.FilterResults;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

final class TakePictureInterceptor implements Interceptor {
    /**
     * Third intercepted frame triggers selection: scores 40, 75, 60 make frame one best, then
     * frame two, and frame three loses, so the 75 frame is chosen.
     */
    private static final int MAX_FRAME_COMPARE_FOR_CAPTURE = 3;

    static {
        NativeLibraryLoader.loadNativeLibrary();
    }

    private final CameraCaptureListener listener;
    private final AtomicInteger capturedFrameCount = new AtomicInteger(0);
    private final AtomicInteger maxBlurrySeen = new AtomicInteger(0);
    /**
     * Atomic so that a cancel() from another thread is seen by onIntercept.
     */
    private final AtomicBoolean cancelInterception = new AtomicBoolean(false);
    /**
     * Bound to the main looper so that listener callbacks posted through it run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecognizerView view;
    private TakePictureResult bestPicture;
    @NonNull
    private final Sdk sdk;

    public TakePictureInterceptor(@NonNull Sdk sdk, @NonNull RecognizerView view, @NonNull CameraCaptureListener listener) {
        this.sdk = Objects.requireNonNull(sdk);
        this.view = Objects.requireNonNull(view);
        this.listener = Objects.requireNonNull(listener);
    }

    @Override
    public void cancel() {
        cancelInterception.set(true);
    }

    @Override
    public void onIntercept(@NonNull CameraFrameResult result) {
        this.capturedFrameCount.incrementAndGet();
        final int score = result.blurScore();
        // The -1 floor lets the first frame win whenever its score is zero or more. A tie does not
        // replace the best, so the earliest of equal scores is kept.
        if (score > (bestPicture != null ? bestPicture.blurScore() : -1)) {
            try {
                this.bestPicture = new TakePictureResult(new CameraFrameResult(
                        score,
                        BitmapUtils.copy(result.bitmap(), true),
                        result.orientation(),
                        result.stats(),
                        result.frameId(),
                        result.edgeDetection(),
                        result.frame1080p()
                ));
            } catch (Exception | Error e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        if (score > maxBlurrySeen.get()) {
            maxBlurrySeen.set(score);
        }
        if (this.capturedFrameCount.get() >= MAX_FRAME_COMPARE_FOR_CAPTURE) {
            try {
                if (cancelInterception.get()) {
                    return;
                }
                // The enqueued copy uses the five-argument constructor and copies the bitmap
                // again, without the edge detection and 1080p frame that bestPicture keeps.
                CameraFrameResult bestResult = bestPicture != null ? bestPicture.cameraResults() : null;
                if (bestResult != null) {
                    view.enqueue(new TakePictureResult(new CameraFrameResult(
                            bestResult.blurScore(),
                            BitmapUtils.copy(bestResult.bitmap(), true),
                            bestResult.orientation(),
                            bestResult.stats(),
                            bestResult.frameId()
                    )));
                }
                view.clearInterceptors();
                if (listener != null) {
                    // If no frame was ever copied, bestPicture is null here, and the resulting
                    // exception reaches the outer catch, which reports it to the listener.
                    Bitmap best = this.bestPicture.bitmap();
                    ScanOptions options = view.scanOptions();
                    if (options != null && options.detectBarcodes()) {
                        try {
                            // Barcode recognition runs only when the view's options ask for it. A
                            // failure is logged and does not stop the capture.
                            view.onBarcodesChange(Codes.toCodes(sdk.recognizeBarcodes(best, 0).barcodes()));
                        } catch (Exception e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    }
                    try {
                        // The filter's blurry, receipt and screen flags overwrite the picture's
                        // flags, and edges are replaced only when the filter returns some. If
                        // filtering throws, all three flags are set to false and delivery still
                        // goes ahead.
                        FilterResults filter = sdk.filterFrameResults(best);
                        if (filter != null) {
                            this.bestPicture.blurry(filter.blurry);
                            this.bestPicture.receipt(filter.receipt);
                            this.bestPicture.screen(filter.screen);
                            EdgeDetection edgeDetection = filter.edges;
                            if (edgeDetection != null) {
                                this.bestPicture.edgeDetection(edgeDetection);
                            }
                        }
                    } catch (Exception e) {
                        LogcatManager.event().exception(() -> e);
                        this.bestPicture.blurry(false);
                        this.bestPicture.receipt(false);
                        this.bestPicture.screen(false);
                    }

                    // The lambda reads bestPicture when it runs on the main thread and reports an
                    // exception to the listener if it is null.
                    handler.post(() -> {
                        TakePictureResult picture = bestPicture;
                        if (picture != null) {
                            listener.onCaptured(picture);
                        } else {
                            listener.onException(new Throwable("Unable to capture a comparable frame."));
                        }
                    });
                }
            } catch (Exception | Error e) {
                LogcatManager.event().exception(() -> e);
                if (listener != null) {
                    listener.onException(new Exception(e.toString()));
                }
            }
        } else {
            // Frames below the threshold carry on to normal processing unchanged.
            view.enqueue(result);
        }
    }
}
