package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.microblink.core.IdGenerator;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.EdgeDetectionProcessor;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;
import com.microblink.internal.Validate;
import com.microblink.internal.merchant.MerchantLookupListener;
import com.microblink.internal.merchant.MerchantManagerImpl;
import com.microblink.internal.merchant.MerchantResultValidatorInvalidStores;
import com.microblink.internal.merchant.compat.CoroutineScopeWrapper;
import com.microblink.internal.merchant.compat.MerchantManagerCompat;
import com.microblink.internal.merchant.dto.MerchantStore;
import com.microblink.internal.services.ScanSettingRepository;
import com.microblink.internal.services.google.GoogleMerchantLookupProcess;
import com.microblink.internal.services.merchants.MerchantLookupProcess;
import com.microblink.internal.services.merchants.MerchantsLookupProcess;
import com.microblink.internal.services.summary.SummaryStats;
import com.microblink.internal.services.yelp.YelpMerchantLookupProcess;
import com.microblink.logcat.LogEvent;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A recognizer object that does the heavy processing of camera frames to extract receipt data.
 *
 * <p>
 * Instance of recognizer should be obtained by calling {@link #getInstance(Context)}. Recognizer is a
 * singleton.
 * <p>
 * After obtaining the instance of recognizer, it is necessary to call {@link #initialize(ScanOptions)},
 * so that recognition can be performed. Once no longer needed, recognizer should be terminated by
 * calling {@link #terminate()}.
 */
final class Recognizer {
    /**
     * Sentinel meaning no frame has been recognized since the last initialize(). recognize()
     * increments before posting, so the first frame gets index 0; finishScan() and
     * preliminaryResults() see -1 and deliver empty results instead of posting a runner.
     */
    private static final int INVALID_FRAME_INDEX = -1;

    /**
     * Singleton instance of recognizer.
     */
    private static volatile Recognizer instance;
    /**
     * Guards both the singleton creation and the mutable scan state below; initialize(),
     * finishScan(), preliminaryResults(), recognize() and terminate() all hold it.
     */
    private static final Object lock = new Object();

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    @NonNull
    private final Sdk sdk;
    @NonNull
    private final Context applicationContext;
    @NonNull
    private LogEvent events = LogEvent.NONE;

    private ScanOptions options;
    private Receipt receipt;
    private ProductDetector productDetector;
    private EdgeDetectionProcessor edgeDetection;
    private MerchantStore merchantStore;
    private MerchantManagerCompat merchantManagerCompat;
    private CoroutineScopeWrapper coroutineScopeWrapper;

    /**
     * Volatile because the constructor may create it outside the lock, while initialize() may
     * create it inside the lock when the constructor attempt failed.
     */
    private volatile ServiceHandler serviceHandler;
    private int scanFrameIndex = INVALID_FRAME_INDEX;

    static {
        // Runs once when the class is first loaded, so the native library is present before any
        // instance exists.
        NativeLibraryLoader.loadNativeLibrary();
    }

    /**
     * Gets singleton instance of recognizer.
     * If there is no instance yet, one is created.
     * @param context the current context
     * @return Instance of {@link Recognizer}
     */
    @NonNull
    public static Recognizer getInstance(@NonNull Context context) {
        // Double-checked locking: the local copy avoids a second volatile read on the common path
        // where the instance already exists.
        Recognizer rec = instance;
        if (rec == null) {
            synchronized (lock) {
                rec = instance;
                if (rec == null) {
                    // Only the first caller's context is used; later calls get this same instance
                    // whatever context they pass.
                    instance = rec = new Recognizer(context, BlinkReceiptSdk.sdk(), LogcatManager.event());
                }
            }
        }
        return rec;
    }

    /**
     * Creates a recognizer.
     *
     * @param context   the context
     * @param sdk       the SDK
     * @param customEvents custom Events class
     */
    private Recognizer(@NonNull Context context, @NonNull Sdk sdk,  @NonNull LogEvent customEvents) {
        // Keeps the application context rather than the given one, so the process-wide singleton
        // does not hold an Activity.
        applicationContext = Objects.requireNonNull(context).getApplicationContext();
        events = customEvents;
        this.sdk = Objects.requireNonNull(sdk);

        // A failure here is only logged, leaving serviceHandler null; initialize() retries the
        // creation and throws there instead.
        try { createServiceHandlerIfNeeded(); }
        catch (Exception e) { LogcatManager.event().exception(() -> e); }
    }

    /**
     * Initializes the recognizer
     * @param options options for recognizer initialization, the {@link ScanOptions} instance
     */
    @SuppressLint("VisibleForTests")
    public void initialize(@NonNull final ScanOptions options) {
        synchronized (lock) {
            createServiceHandlerIfNeeded();
            // If loading reports a non-empty issue, initialize() throws before any state is reset,
            // so the previous options, receipt and initialized flag stay as they were.
            if (BlinkReceiptSdk.reserveMemoryOnStart()) {
                String issue = sdk.loadModels();
                if (!StringUtils.isNullOrEmpty(issue))
                    throw new RecognizerException(issue);
            }
            this.options = options;
            // reset frame index when new or recognizer has been used
            scanFrameIndex = INVALID_FRAME_INDEX;

            // clean the state. this is important in case when recognizer is being reused in scanning
            // different receipts. Otherwise new items will be appended to the already populated list
            receipt = new Receipt();
            merchantStore = new MerchantStore();
            coroutineScopeWrapper = new CoroutineScopeWrapper();

            // The previous merchant manager is cancelled before initializeMerchantManager()
            // replaces it with one bound to the new scope and store.
            if(merchantManagerCompat != null){
                merchantManagerCompat.cancel();
            }

            // check if there is a running merchant manager compat. if so. cancel and properly add
            // a new one.
            if (merchantManagerCompat != null)
                merchantManagerCompat.cancel();


            // cancel the existing product detector if it is running
            if (productDetector != null)
                productDetector.cancel();

            // create the default type of Product Lookup Builder for Merchant lookup
            MerchantLookupProcess processBuilder = new MerchantLookupProcess(new MerchantResultValidatorInvalidStores())
                    .chain(new MerchantsLookupProcess(sdk));

            // Lookup order is the invalid-store validator, then merchants, then Google, then Yelp.
            // Google and Yelp are added only when their flag is on and their API key is non-empty.
            // A null configuration keeps only the first two.
            final MerchantConfiguration configuration = options.merchantConfiguration();
            if(configuration != null) {
                // Check if there is a need for making a request from Google
                if (configuration.googlePhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.googleApiKey()))
                    processBuilder.chain(new GoogleMerchantLookupProcess(sdk));

                // Check if there is a need for making a request from Yelp API
                if (configuration.yelpPhoneLookup() && !StringUtils.isNullOrEmpty(BlinkReceiptSdk.yelpApiKey()))
                    processBuilder.chain(new YelpMerchantLookupProcess(sdk));
            }

            // create the merchant manager compat and prepare it for responding to changes
            initializeMerchantManager(processBuilder);

            // create the product detector, using product intelligence lookup when a key is set
            productDetector = new ProductDetector(!StringUtils.isNullOrEmpty(BlinkReceiptSdk.productIntelligenceKey())
                    ? new ProductIntelLookup(options, applicationContext, BlinkReceiptSdk.productIntelligenceKey())
                    : new ProductLookupImpl(options));
            // When edge detection is off, this field is left as it was; terminate() is what sets
            // it to null.
            if (this.options.detectEdges()) {
                edgeDetection = new EdgeDetectionProcessor(this.options.edgeDetectionConfiguration());
            }

            // Must run after the handler exists and options is assigned, since the runner is built
            // from the options field and posted to serviceHandler.
            callMerchants();

            // Fetching the scan type is best effort: a failure is logged and initialization still
            // completes.
            try {
                ScanSettingRepository scanSettingRepository = new ScanSettingRepository(applicationContext, sdk);
                scanSettingRepository.scanType().addOnSuccessListener(new ScanTypeOnSuccess());
            } catch (Exception e) { LogcatManager.event().exception(() -> e); }

            // Set last, so recognize() and preliminaryResults() keep rejecting calls until every
            // piece above is in place.
            initialized.set(true);
        }
    }

    /**
     * Finishes the scan and posts the final OCR results to the callback. If no frame has been
     * recognized, empty results are delivered.
     *
     * @param finishFrame the last frame that was processed by the recognizer
     * @param summary given frames, over time the frames can be used to summarize
     * important details like date, tags, items, etc
     * @param callback callback for processed summary
     */
    public void finishScan(@NonNull final SummaryStats summary, int finishFrame, @NonNull final RecognizerCallback callback) {
        // Unlike preliminaryResults(), an uninitialized recognizer returns silently here and the
        // callback is never called.
        if (!initialized()) {
            LogcatManager.event().debug(() -> "Recognizer Finish Scan Called, SDK Not Initialized");
            LogcatManager.event().debug(() -> "Recognizer was terminated while trying to process finished results.");
            return;
        }

        synchronized (lock) {
            final ScanOptions options = scanOptions();
            // With no recognized frame, empty results are delivered synchronously on the caller's
            // thread. Otherwise the work runs on the handler thread, and a failure to post is
            // reported through onRecognizerException.
            if (INVALID_FRAME_INDEX != scanFrameIndex) {
                try {
                    LogcatManager.event().debug(() -> "Recognizer Finish Scan Called, run ocr results runner");
                    serviceHandler.post(new OcrResultsRunner(applicationContext, options, summary, finishFrame, false, sdk, events, callback));
                } catch (Exception e) {
                    LogcatManager.event().exception(() -> e);
                    callback.onRecognizerException(e);
                    LogcatManager.event().debug(() -> "Recognizer Finish Scan Called, Exception thrown while posting ocr results runner");
                }
            } else {
                callback.onRecognizerDone(ScanResults.newBuilder().build(), new Media(CollectionUtils.newArrayList(new File[0])));
            }
        }
    }

    /**
     * Method to start an intermediate call on the recognizer while it is still running. This should
     * be called in order to start adding data to the receipt associated to this Recognizer.
     * @param finishFrame the last frame that was processed by the recognizer
     * @param callback callback for processed summary
     */
    public void preliminaryResults(final int finishFrame, @NonNull final RecognizerCallback callback) {
        checkIfInitialized();

        synchronized (lock) {
            final ScanOptions options = scanOptions();
            if (INVALID_FRAME_INDEX != scanFrameIndex) {
                try {
                    serviceHandler.post(new OcrResultsRunner(applicationContext, options,  finishFrame, true, sdk, events, callback));
                } catch (Exception e) {
                    callback.onRecognizerException(e);
                }
            } else {
                // Empty preliminary results are delivered synchronously when no frame was
                // recognized yet.
                callback.onRecognizerResultsChanged(new PreliminaryResult(ScanResults.newBuilder().build(), new Media(CollectionUtils.newArrayList(new File[0]))));
            }
        }
    }

    /**
     * The reference method for the API to recognize frames passed from the camera.
     * @param frame the current bitmap frame grabbed directly from the camera.
     * @param opts the current recognizer options
     * @param callback the callback for the frame result
     */
    public void recognize(@NonNull final BitmapResult frame, @NonNull final RecognizerOptions opts, @NonNull final RecognizeDataCallback callback) {
        // Throws RecognizerNotInitializedException when initialize() has not completed or
        // terminate() ran since.
        checkIfInitialized();

        // a receipt must exist before frames can be recognized
        Objects.requireNonNull(receipt);

        synchronized (lock) {
            try {
                // Incremented under the lock so each posted frame gets a distinct, increasing
                // index. The single handler thread runs the runners in posting order.
                scanFrameIndex += 1; // make sure next frame has a different index assigned

                serviceHandler.post(new RecognizerRunner(
                        sdk, applicationContext,
                        Objects.requireNonNull(opts), Objects.requireNonNull(options),
                        scanFrameIndex, Objects.requireNonNull(frame),
                        Objects.requireNonNull(callback)
                ));
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                // Any failure is rethrown wrapped; the frame index has already advanced by then.
                throw new RecognizerException(e);
            }
        }
    }

    /**
     * Method that returns the ID of the receipt associated to this Recognizer.
     * @return the ID of the receipt associated to the recognizer
     */
    @NonNull
    public String receiptId() {
        // Before initialize() or after terminate(), each call generates a new id, so two such
        // calls return different ids.
        synchronized (lock) {
            // edge case when receipt is not yet been initialized.
            if (Objects.isNull(receipt))
                return new IdGenerator().id();

            return receipt.blinkReceiptId();
        }
    }

    /**
     * @return the connection to the merchant manager
     */
    public MerchantManagerCompat merchantManager() { return merchantManagerCompat; }

    /**
     * @return the current merchant store
     */
    public MerchantStore merchantStore() { return merchantStore; }

    /**
     * Returns scan options that was used to initialize the recognizer
     * @return scan options instance, null if there is no active recognizer
     */
    private ScanOptions scanOptions() {
        synchronized (lock) {
            return options;
        }
    }

    /**
     * Returns the currently active receipt
     * @return the current instance of the receipt, null if the recognizer is not initialized
     */
    public Receipt receipt() {
        synchronized (lock) {
            return receipt;
        }
    }

    /**
     * Returns the associated product detector
     * @return product detector
     */
    public ProductDetector detector() { return productDetector; }

    /**
     * Returns the edge detection processor for native corner detection.
     * @return edge detection processor or null if edge detection is not enabled
     */
    public EdgeDetectionProcessor edgeDetection() { return edgeDetection; }

    /**
     * Registers a listener for the merchant lookup process of the current receipt.
     * @param listener listener that is fired on events
     */
    public void observeMerchantLookupProcess(MerchantLookupListener listener) {
        // The listener is dropped without notice unless the recognizer is initialized and has a
        // receipt and merchant manager.
        if (merchantManagerCompat != null && receipt != null && initialized())
            merchantManagerCompat.observeMerchantGuessProcess(receipt, listener);
    }

    /**
     * Indicates if the recognizer instance has been initialized and is being used.
     * @return true if it is being used, false otherwise
     */
    public boolean initialized() {
        synchronized (lock) {
            return initialized.get();
        }
    }

    /**
     * Terminates the recognizer, cancels pending work and releases its state.
     */
    public void terminate() {
        // Order: stop coroutines and product lookup, drop queued runners, then optionally free
        // native memory. A runner already executing on the handler thread is not interrupted.
        synchronized (lock) {
            LogcatManager.event().debug(() -> "terminate recognizer");

            if (coroutineScopeWrapper != null)
                coroutineScopeWrapper.cancelScope();

            // if there is a product lookup currently running on
            // a different thread, be sure to cancel it.
            if (productDetector != null) {
                productDetector.cancel();
            }

            LogcatManager.event().debug(() -> "terminate checking service handler");
            if (serviceHandler != null) {
                LogcatManager.event().debug(() -> "terminate removing callbacks and messages");
                // remove all the callbacks on the handler, as they will most certainly cause unneeded results
                serviceHandler.removeCallbacksAndMessages(null);
            }

            if (BlinkReceiptSdk.releaseMemoryOnTerminate()) {
                try {
                    sdk.releaseMemory();
                    sdk.unloadModels();
                } catch (Exception e) { LogcatManager.event().exception(() -> e); }
            }

            // Only the listener is cleared; the merchant manager and store stay until the next
            // initialize() replaces them.
            if (merchantManagerCompat != null)
                merchantManagerCompat.clearListener();

            // serviceHandler and its thread are kept, so a later initialize() reuses them.
            options = null;
            receipt = null;
            productDetector = null;
            edgeDetection = null;

            initialized.set(false);
        }
    }


    /**
     * Creates a new service handler if one is not been created already.
     */
    private void createServiceHandlerIfNeeded() {
        // When called from the constructor, an exception from this check is caught and logged
        // there, so it surfaces only from initialize().
        Validate.throwIfSdkNotInitialized();

        if (serviceHandler == null) {
            try {
                // One background thread serves every posted runner serially. It is started once
                // and never quit in this class.
                HandlerThread handlerThread = new HandlerThread("RecognizerHandlerThread");
                handlerThread.start();

                serviceHandler = new ServiceHandler(handlerThread.getLooper());
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
                // Leaves the recognizer marked uninitialized so callers fail fast rather than post
                // to a missing handler.
                initialized.set(false);
                throw new RecognizerException(e.toString());
            }
        }
    }

    /**
     *  Checks if the recognizer is initialized
     */
    private void checkIfInitialized() {
        Validate.throwIfSdkNotInitialized();

        if (!initialized()) {
            throw new RecognizerNotInitializedException(
                    "The recognizer has not been initialized, make sure to call " +
                            "Recognizer.getInstance().initialize() first."
            );
        }
    }

    /**
     * Initializes the merchant manager for the recognizer
     * @param builder builder for initializing the merchant manager
     */
    private void initializeMerchantManager(MerchantLookupProcess builder) {
        // Both objects share the scope and store just created in initialize(), so this must run
        // after those fields are replaced.
        MerchantManagerImpl manager = new MerchantManagerImpl(
                coroutineScopeWrapper,
                sdk, builder, merchantStore
        );

        merchantManagerCompat = new MerchantManagerCompat(coroutineScopeWrapper, manager,
                merchantStore);
    }

    private void callMerchants(){
        // Reads the options field, so it must run after initialize() has assigned it.
        final CSVMerchantRunner runner = new CSVMerchantRunner(options, sdk);
        serviceHandler.post(runner);
    }

    /**
     * Service handler
     */
    public final static class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper){
            super(looper);
        }
    }
}
