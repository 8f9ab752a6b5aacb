/*
 * Feeds queued camera frames one at a time into the shared Recognizer and decides when a scan
 * session is complete. Frames enter through enqueue, dispatch hands the next one to OCR with this
 * object as the callback, and each done state (2) coming back pulls the following frame. All
 * changes are serialized on one static lock, with lifecycleState gating whether frames move and
 * status tracking the current processing step. Finishing requires shutdown, an idle or done
 * status, an empty queue and completed product and merchant lookups. Shutdown also starts a
 * countdown that finishes the scan anyway when it elapses.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.internal.OcrProduct;
import com.microblink.internal.Sdk;
import com.microblink.internal.merchant.MerchantManagerImpl;
import com.microblink.internal.merchant.compat.MerchantManager;
import com.microblink.internal.services.summary.SummaryStats;
import com.microblink.logcat.LogEvent;
import com.microblink.logcat.LogcatManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RecognizerDispatcher implements RecognizeDataCallback, Cancelable {

    /**
     * Window and tick interval for the countdown that shutdown starts, bounding how long the
     * finish conditions may take to be met.
     */
    private static final long RECOGNIZER_FINISHING_WINDOW = 10000L;
    private static final long TIME_INTERVAL = 2000L;
    /**
     * Static, so every dispatcher instance in the process shares this monitor; nested entry, such
     * as dispatch calling shutdown and then attemptToFinishScan, works because Java monitors are
     * reentrant.
     */
    private static final Object lock = new Object();
    private final CameraFrameQueue<BitmapResult> queue;
    /**
     * True only when no frame is in flight, that is after dispatch found the queue empty or after
     * resume; enqueue checks it so it never starts a second recognition while one is running.
     */
    private final AtomicBoolean shouldDequeueFrame = new AtomicBoolean(false);
    /**
     * Set once finishing begins and never cleared, so the immediate attempt in shutdown and the
     * countdown callback cannot both finish the same scan.
     */
    private final AtomicBoolean isScanFinishing = new AtomicBoolean(false);
    private final SummaryStats summaryStats = new SummaryStats();
    // process state: 0 = idle
    private volatile int status = 0;
    private final AtomicInteger lifecycleState = new AtomicInteger();
    /**
     * Last states reported by the merchant and product observers; each stays 0 unless its observer
     * was registered in start, so a null collaborator keeps its lookup from ever counting as done
     * and only the countdown can then finish the scan.
     */
    private final AtomicInteger merchantManagerState = new AtomicInteger();
    private final AtomicInteger productDetectorState = new AtomicInteger();
    @NonNull
    private LogEvent events = LogEvent.NONE;
    @NonNull
    private final Sdk sdk;
    @NonNull
    private final Context context;
    @NonNull
    private final DispatcherOptions options;
    @NonNull
    private final RecognizerCallback callback;
    private final OnCompleteListener<BitmapResult> listener;
    private final MerchantManager merchantManager;
    private final ProductDetector productDetector;
    private final BlinkCountdownTimer blinkCountdownTimer;

    public RecognizerDispatcher(@NonNull Context context,
                                @NonNull Sdk sdk,
                                @NonNull DispatcherOptions options,
                                @NonNull RecognizerCallback callback,
                                ProductDetector productDetector,
                                MerchantManager merchantManager,
                                @NonNull LogEvent events,
                                @NonNull OnCompleteListener<BitmapResult> listener) {
        this.events = events;
        this.sdk = Objects.requireNonNull(sdk);
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = options;
        this.callback = callback;
        this.listener = listener;
        this.productDetector = productDetector;
        this.merchantManager = merchantManager;

        queue = options.queue();
        lifecycleState.set(LifecycleState.CREATED);

        blinkCountdownTimer = new BlinkCountdownTimer(RECOGNIZER_FINISHING_WINDOW, TIME_INTERVAL);
    }

    /**
     * Constructor taking a custom countdown timer.
     */
    public RecognizerDispatcher(@NonNull Context context,
                                @NonNull Sdk sdk,
                                @NonNull DispatcherOptions options,
                                @NonNull RecognizerCallback callback,
                                ProductDetector productDetector,
                                @NonNull MerchantManagerImpl merchantManager,
                                @NonNull OnCompleteListener<BitmapResult> listener,
                                @NonNull BlinkCountdownTimer blinkCountdownTimer) {
        this.sdk = Objects.requireNonNull(sdk);
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.options = options;
        this.callback = callback;
        this.listener = listener;
        this.productDetector = productDetector;
        this.merchantManager = merchantManager;

        queue = options.queue();
        lifecycleState.set(LifecycleState.CREATED);
        this.blinkCountdownTimer = blinkCountdownTimer;
    }

    /**
     * Finishes at most once: the flag and the conditions are both read under the lock, so
     * concurrent attempts from observers, state changes and shutdown cannot each start a finish.
     */
    private void attemptToFinishScan() {
        synchronized (lock) {
            LogcatManager.event().debug(() -> "Dispatcher - attempting to finish scanning");
            boolean finished = isFinished();
            if (!isScanFinishing.get() && finished) {
                LogcatManager.event().debug(() -> "Dispatcher -- Calling finish scan -- Scan is currently not already finishing and finish conditions have been met.");
                finishScan();
            } else {
                LogcatManager.event().debug(() -> "Dispatcher -- NOT calling finish scan -- The scan is either already finishing (" + isScanFinishing.get() + "); Or finish conditions have not been met (" + !finished + ")");
            }
        }
    }

    /**
     * Takes at most one frame per call; the next call comes from onProcessStateChanged(2) when
     * that frame's recognition is done, or from enqueue when the queue had run dry.
     */
    private void dispatch() {
        synchronized (lock) {
            try {
                if (lifecycleStateIsStopped()) {
                    LogcatManager.event().debug(() -> "Dispatcher - dispatch is stopped");
                    queue.clear();
                    return;
                }

                // Created and paused dispatchers do nothing here.
                if (!lifecycleStateIsRunning()) {
                    LogcatManager.event().debug(() -> "Dispatcher - dispatch is not running");
                    return;
                }

                // check if there are any frames to process
                if (!queue.isEmpty()) {
                    summaryStats.incrementFrameCount();
                    LogcatManager.event().debug(() -> "Dispatcher - queue not empty dispatching next frame");
                    BitmapResult frame = queue.dequeue();

                    // Cleared before the handoff so an enqueue arriving during recognition only
                    // queues its frames.
                    shouldDequeueFrame.set(false);

                    listener.onComplete(frame);

                    // 1 = preparing frame for OCR
                    onProcessStateChanged(1);

                    // run the OCR
                    OcrRecognizer recognizer = OcrRecognizerFactory.create(context, sdk, BlinkReceiptSdk.onDeviceOcr() ? 1 : 0, events);
                    LogcatManager.event().debug(() -> "Dispatcher - calling recognize frame");
                    // This dispatcher is the callback, so state changes, results and errors come
                    // back through the methods below.
                    Recognizer.getInstance(context).recognize(frame, new RecognizerOptions(recognizer).async(options.async()), this);
                    // With type 0, handing off the last queued frame shuts down at once; the
                    // finish attempt in shutdown fails because status is now 1, and the done state
                    // of that frame retries it.
                    if (options.type() == 0 && queue.isEmpty()) {
                        shutdown();
                    }

                } else {
                    // Empty queue: mark the dispatcher idle so the next enqueue dispatches
                    // directly.
                    shouldDequeueFrame.set(true);
                }
            } catch (Exception e) {
                LogcatManager.event().debug(e::toString);
                // Reported as a done state plus a callback, which can itself dispatch the next
                // frame.
                onRecognizerException(new RecognizerException(e));
            }
        }
    }

    /**
     * Raises the flag first so later attemptToFinishScan calls and the countdown callback skip
     * finishing.
     */
    private void finishScan() {
        isScanFinishing.set(true);
        finishScanSession();
    }

    /**
     * Reporting 7 freezes status, so late states from the recognizer are ignored; observers are
     * removed and the Recognizer receives the summary stats with status 7.
     */
    private void finishScanSession() {
        synchronized (lock) {
            blinkCountdownTimer.cancel();
            // 7 = finishing
            onProcessStateChanged(7);

            if (productDetector != null) {
                productDetector.unObserve(productObserver);
            }

            if (merchantManager != null) {
                merchantManager.clearListener();
            }

            LogcatManager.event().debug(() -> "Dispatcher - finish scan session");
            Recognizer.getInstance(context).finishScan(summaryStats, status, callback);
        }
    }

    /**
     * Example: after shutdown with status 1 (a frame still preparing) this returns false even if
     * both lookups are done.
     */
    private boolean isFinished() {
        LogcatManager.event().debug(() -> "Dispatcher - ----- FINISH SCAN CHECK -----");
        boolean shutdown = isShutdown();
        LogcatManager.event().debug(() -> "Dispatcher - is dispatcher shutdown: " + shutdown);
        boolean isStatusDoneOrIdle = status == 2 || status == 0;
        LogcatManager.event().debug(() -> "Dispatcher - is processing status done or idle: " + isStatusDoneOrIdle + " current status: " + printStatus(status));
        boolean queueIsEmpty = queue.isEmpty();
        LogcatManager.event().debug(() -> "Dispatcher - is processing queue empty: " + queueIsEmpty);

        boolean isMerchantLookupDone = merchantManagerState.get() == 1;
        LogcatManager.event().debug(() -> "Dispatcher - is merchant manager lookup completed: " + isMerchantLookupDone);

        boolean isProductLookupDone = productDetectorState.get() == 1;
        LogcatManager.event().debug(() -> "Dispatcher - is product lookup completed: " + isProductLookupDone);

        return shutdown && isStatusDoneOrIdle && queueIsEmpty && isProductLookupDone && isMerchantLookupDone;
    }

    private boolean lifecycleStateIsRunning() {
        return lifecycleState.get() == LifecycleState.RUNNING;
    }

    private boolean lifecycleStateIsStopped() {
        return lifecycleState.get() == LifecycleState.STOPPED;
    }

    /**
     * Log-only names for the process codes; any value outside 0 to 7 prints UNKNOWN.
     */
    private String printStatus(int status) {
        switch (status) {
            case 4:
                return "BLINK_PROCESSING";
            case 5:
                return "BLINK_PROCESSING_DONE";
            case 2:
                return "DONE";
            case 0:
                return "IDLE";
            case 3:
                return "CANCELLED";
            case 1:
                return "PREPARING_FRAME_FOR_OCR";
            case 6:
                return "PARSING_RESULTS";
            case 7:
                return "FINISHING";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Stops without finishing: unlike shutdown it neither attempts finishScan nor starts the
     * countdown, though a frame still in recognition can finish the scan when its done state
     * arrives and every condition holds.
     */
    @Override
    public void cancel() {
        synchronized (lock) {
            lifecycleState.set(LifecycleState.STOPPED);
            blinkCountdownTimer.cancel();
            queue.clear();
            if (productDetector != null) {
                productDetector.unObserve(productObserver);
            }
            if (merchantManager != null) {
                merchantManager.clearListener();
            }
            LogcatManager.event().debug(() -> "Dispatcher - cancel");
        }
    }

    /**
     * Stopped dispatchers reject frames with an exception, running ones queue them, and created or
     * paused ones drop them silently.
     */
    public void enqueue(@NonNull BitmapResult... frames) {
        synchronized (lock) {
            if (lifecycleStateIsStopped()) {
                throw new IllegalStateException("Dispatcher - Cannot enqueue frames once dispatcher is shut down");
            } else if (lifecycleStateIsRunning()) {
                LogcatManager.event().debug(() -> "Dispatcher - enqueue is running");
                for (BitmapResult frame : frames) {
                    queue.enqueue(frame);
                }

                // only run dispatch if the queue was not running already
                if (shouldDequeueFrame.get()) {
                    LogcatManager.event().debug(() -> "Dispatcher - enqueue is running and dispatching frame");
                    dispatch();
                }
            }
        }
    }

    public boolean isShutdown() {
        return lifecycleStateIsStopped();
    }

    @Override
    public void onBlurScoreChange(int blurScore) {
        queue.blurScore(blurScore);
    }

    @Override
    public void onProcessStateChanged(int processState) {
        // Once finishing (7) has been recorded, every later state is ignored.
        if (status == 7) {
            LogcatManager.event().debug(() -> "Dispatcher - process state change is finishing");
            return;
        }

        // Recorded before a done frame dispatches the next one, whose preparing state must stand
        this.status = processState;

        if (processState == 4) {
            LogcatManager.event().debug(() -> "dispatcher process state changed to blink processing");
            summaryStats.startOcrTimer();
        }

        if (processState == 5) {
            LogcatManager.event().debug(() -> "dispatcher process state changed to blink processing done");
            summaryStats.endOcrTimer();
        }

        if (processState == 2) {
            LogcatManager.event().debug(() -> "dispatcher process state changed to done");

            // After shutdown, a done frame triggers a merchant lookup from the receipt's products,
            // using an empty list when there is no receipt.
            if (lifecycleState.get() == LifecycleState.STOPPED && merchantManager != null) {
                Receipt receipt = Recognizer.getInstance(context).receipt();
                List<OcrProduct> ocrProducts = receipt != null ? receipt.ocrProducts() : new ArrayList<>();
                if (ocrProducts != null) {
                    merchantManager.findMerchantByProducts(ocrProducts);
                }
            }

            // Pulls the next frame; dispatch itself returns early unless the dispatcher is
            // running.
            if (Recognizer.getInstance(context).initialized()) {
                dispatch();
            }
        }

        // After shutdown every state change retries finishing; the 7 check skips the retry when
        // finishScanSession itself reported the state.
        if (isShutdown() && this.status != 7) {
            LogcatManager.event().debug(() -> "Dispatcher - attempting to finish scan from process state change");
            attemptToFinishScan();
        }
    }

    /**
     * Stats stop first, then the done state is reported, so the next frame may be dispatched or
     * the scan finished before the callback sees the exception.
     */
    @Override
    public void onRecognizerException(@NonNull RecognizerException exc) {
        LogcatManager.event().exception(() -> exc);
        summaryStats.stop();
        onProcessStateChanged(2);
        callback.onRecognizerException(exc);
    }

    @Override
    public void onRecognizerResult(@NonNull RecognizerResult results) {
        callback.onRecognizerResultsChanged(results);
    }

    /**
     * Drops queued frames; a frame already in recognition still reports back, but its done state
     * no longer dispatches because the dispatcher is not running.
     */
    public void pause() {
        synchronized (lock) {
            if (!lifecycleStateIsStopped()) {
                lifecycleState.set(LifecycleState.PAUSED);
                shouldDequeueFrame.set(false);
                queue.clear();
                LogcatManager.event().debug(() -> "Dispatcher - pause");
            } else {
                LogcatManager.event().debug(() -> "Dispatcher - pause called but dispatcher in stopped state");
            }
        }
    }

    /**
     * True unless status is done (2) and the queue is empty; idle (0) right after resume also
     * counts as processing.
     */
    public boolean processingFrame() {
        synchronized (lock) {
            return status != 2 || !queue.isEmpty();
        }
    }

    /**
     * Only path into RUNNING; start registers observers but leaves the state CREATED, so resume
     * must follow start before enqueue accepts frames.
     */
    public void resume() {
        synchronized (lock) {
            LogcatManager.event().debug(() -> "Dispatcher - resume");
            if (!lifecycleStateIsStopped()) {
                lifecycleState.set(LifecycleState.RUNNING);
                shouldDequeueFrame.set(true);
                status = 0;
            } else {
                LogcatManager.event().debug(() -> "Dispatcher - resume state is stopped");
            }
        }
    }

    /**
     * Tries to finish now, then starts the countdown as a fallback; if the immediate attempt
     * already finished, the timer still starts here and its callback just finds isScanFinishing
     * set.
     */
    public void shutdown() {
        synchronized (lock) {
            lifecycleState.set(LifecycleState.STOPPED);
            queue.clear();
            LogcatManager.event().debug(() -> "Dispatcher - attempt to finish scanning from shutdown");
            attemptToFinishScan();

            // The tick callback does nothing; only the elapsed countdown acts.
            blinkCountdownTimer.start((t) -> Unit.INSTANCE, () -> {
                // runs when the countdown elapses without being cancelled
                synchronized (lock) {
                    LogcatManager.event().debug(() -> "Dispatcher - finishResultsTimer tripped");
                    if (!isScanFinishing.get()) {
                        LogcatManager.event().debug(() -> "Dispatcher - finishing scan from timer");
                        finishScan();
                    } else {
                        LogcatManager.event().debug(() -> "Dispatcher - finishing scan in progress not called from timer");
                    }
                }

                return Unit.INSTANCE;
            });

            LogcatManager.event().debug(() -> "Dispatcher - shutdown");
        }
    }

    /**
     * Only acts in CREATED; registering the observers here is what lets the lookup states reach 1.
     */
    public void start() {
        synchronized (lock) {
            if (lifecycleState.get() == LifecycleState.CREATED) {
                LogcatManager.event().debug(() -> "Dispatcher - dispatcher start");
                if (productDetector != null) {
                    productDetector.addObserver(productObserver);
                }
                if (merchantManager != null) {
                    merchantManager.listener(merchantManagerObserver);
                }
                summaryStats.start();
            }
        }
    }

    public int state() {
        synchronized (lock) {
            return status;
        }
    }

    /**
     * Any state other than 1 is only recorded; 1 marks the lookup done and retries finishing.
     */
    private final Function1<Integer, Unit> merchantManagerObserver = state -> {
        synchronized (lock) {
            merchantManagerState.set(state);

            // 1 = merchant lookup completed
            if (merchantManagerState.get() == 1) {
                LogcatManager.event().debug(() -> "Dispatcher - merchant detector state completed attempting to finish scan");
                attemptToFinishScan();
            }
        }
        return Unit.INSTANCE;
    };

    /**
     * Same pattern as the merchant observer, for product lookup.
     */
    private final ProductDetector.Listener productObserver = state -> {
        synchronized (lock) {
            productDetectorState.set(state);

            // 1 = product lookup completed
            if (productDetectorState.get() == 1) {
                LogcatManager.event().debug(() -> "Dispatcher - merchant detector state completed attempting to finish scan");
                attemptToFinishScan();
            }
        }
    };

    /**
     * Source-only int constants for lifecycleState; no value 2 is defined.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifecycleState {
        int CREATED = 0;
        int RUNNING = 1;
        int PAUSED = 3;
        int STOPPED = 4;
    }
}
