/*
 * Runs receipt recognition over bitmaps supplied by the caller instead of camera frames. recognize
 * first initializes the shared Recognizer for the scan options. It then builds a synchronous
 * RecognizerDispatcher whose callback is wrapped so that completion reaches the caller on the main
 * thread, and whose result hook saves each frame through FrameUploadRepository. Only after the
 * ScanSettingRepository account check passes, on the io executor, are the bitmaps processed by
 * FrameProcessor and handed to the dispatcher in one batch.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.core.ScanResults;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.internal.FrameDescriptor;
import com.microblink.internal.Sdk;
import com.microblink.internal.services.ScanSettingRepository;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

@Keep
@SuppressWarnings("unused")
public final class ImageClient {

    @NonNull
    private final Context context;
    @NonNull
    private final FrameUploadRepository repository;
    @NonNull
    private final FrameProcessor frameProcessor;
    private final ScanSettingRepository scanSettingRepository;
    /**
     * Handler on the main looper; each post through it runs the caller's callback on the UI
     * thread.
     */
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public ImageClient(@NonNull Context context) {
        this.context = Objects.requireNonNull(context).getApplicationContext();
        Sdk sdk = BlinkReceiptSdk.sdk();
        this.repository = new FrameUploadRepository(context.getApplicationContext());
        this.frameProcessor = new FrameProcessor(sdk);
        this.scanSettingRepository = new ScanSettingRepository(context, sdk);
    }

    /**
     * Takes its collaborators from the caller and, unlike the other constructor, stores the
     * context as given rather than its application context.
     */
    public ImageClient(@NonNull Context context,
                       @NonNull FrameProcessor processor,
                       @NonNull FrameUploadRepository frameUploadRepository,
                       @NonNull ScanSettingRepository scanSettingRepository) {
        this.context = context;
        this.frameProcessor = processor;
        this.repository = frameUploadRepository;
        this.scanSettingRepository = scanSettingRepository;
    }

    public void recognize(final @NonNull ScanOptions scanOptions, final @NonNull RecognizerCallback recognizerCallback, final @NonNull Bitmap... bitmaps) {
        // Passes a null camera orientation on to the four-argument overload.
        recognize(scanOptions, recognizerCallback, null, bitmaps);
    }

    /**
     * An initialization failure is reported to the callback synchronously on the calling thread,
     * and no dispatcher is created.
     */
    public void recognize(final @NonNull ScanOptions scanOptions, final @NonNull RecognizerCallback recognizerCallback, final CameraOrientation cameraOrientation, final @NonNull Bitmap... bitmaps) {
        //initialize
        try {
            Recognizer.getInstance(context).initialize(scanOptions);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            recognizerCallback.onRecognizerException(e);
            return;
        }

        ImageClient imageClient = this;
        // Only onRecognizerDone is moved onto the main thread; exceptions and changed results are
        // forwarded on whatever thread the dispatcher calls them from.
        RecognizerDispatcher dispatcher = new RecognizerDispatcher(context, BlinkReceiptSdk.sdk(), new DispatcherOptions(0).async(false), new RecognizerCallback() {
            @Override
            public void onRecognizerDone(@NonNull ScanResults scanResults, @NonNull Media media) {
                // deliver results on the main thread
                mainThread.post(() -> recognizerCallback.onRecognizerDone(scanResults, media));
            }

            @Override
            public void onRecognizerException(@NonNull final Throwable throwable) {
                recognizerCallback.onRecognizerException(throwable);
            }

            @Override
            public void onRecognizerResultsChanged(@NonNull RecognizerResult recognizerResult) {
                recognizerCallback.onRecognizerResultsChanged(recognizerResult);
            }
        }, Recognizer.getInstance(context).detector(), Recognizer.getInstance(context).merchantManager(), LogcatManager.event(),
                (result) -> {
                    // For each result the dispatcher reports, the bitmap is written to internal
                    // storage with a "direct" descriptor. The descriptor is built from the
                    // bitmap's height, width and blur score and the recognizer's current receipt
                    // id. The write task is not awaited, and anything thrown is only logged.
                    try {
                        Bitmap image = result.bitmap();
                        FrameDescriptor descriptor = new FrameDescriptor(
                                "direct",
                                result.bitmap().getHeight(),
                                result.bitmap().getWidth(),
                                result.blurScore(),
                                false,
                                false,
                                false,
                                Recognizer.getInstance(imageClient.context).receiptId());
                        imageClient.repository.writeToInternal(image, descriptor);
                    } catch (Exception | Error throwable) {
                        LogcatManager.event().exception(() -> throwable);
                    }
                });

        // The account check completes on the io executor, so the bitmap processing below also runs
        // off the main thread.
        scanSettingRepository.directApi().addOnCompleteListener(ExecutorSupplier.getInstance().io(), task -> {
            boolean allowed = task.getResult();
            // When the account may not use this feature, the dispatcher is cancelled and the
            // recognizer terminated on the main thread before the exception is delivered, and no
            // bitmap is processed.
            if (!allowed) {
                mainThread.post(() -> {
                    dispatcher.cancel();
                    Recognizer.getInstance(context).terminate();
                    recognizerCallback.onRecognizerException(new Exception("Your account is not authorized to use this feature"));
                });
                return;
            }
            try {
                dispatcher.start();
                dispatcher.resume();
                // results keeps one slot per input bitmap, and a null, recycled or failing bitmap
                // leaves its slot null. A failure is reported to the callback, but the remaining
                // bitmaps are still processed before the whole array is enqueued.
                CameraFrameResult[] results = new CameraFrameResult[bitmaps.length];
                for (int i = 0; i < bitmaps.length; i++) {
                    Bitmap bitmap = bitmaps[i];
                    if (bitmap != null && !bitmap.isRecycled()) {
                        try {
                            results[i] = frameProcessor.processFrame(bitmap, cameraOrientation);
                        } catch (Throwable throwable) {
                            LogcatManager.event().exception(() -> throwable);
                            mainThread.post(() -> recognizerCallback.onRecognizerException(throwable));
                        }
                    }
                }
                dispatcher.enqueue(results);
            } catch (Throwable throwable) {
                LogcatManager.event().exception(() -> throwable);
                mainThread.post(() -> recognizerCallback.onRecognizerException(throwable));
            }
        });
    }
}
