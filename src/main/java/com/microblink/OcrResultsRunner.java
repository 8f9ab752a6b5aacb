/*
 * Turns the receipt held by the Recognizer singleton into ScanResults and hands them to a
 * RecognizerCallback, running once as a Runnable. It first picks a winning merchant in up to three
 * passes. Raw-text, CSV and long-tail lookups run between the passes, and each pass rereads the
 * shared merchant store. It then applies OCR results to the receipt, may replace the date, total
 * or basket with values read again from captured frames, and starts product recognition, duplicate
 * and promotion requests, waiting on each group with a timeout. A non-finishing status delivers a
 * preliminary result and stops. The finishing status also stores the scan, sends a summary,
 * uploads frames and logs lookup responses before calling onRecognizerDone.
 */
package com.microblink;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.Activation;
import com.microblink.core.ActivationManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.DateTime;
import com.microblink.core.FloatType;
import com.microblink.core.Promotion;
import com.microblink.core.QualifyPromotionMapper;
import com.microblink.core.Retailer;
import com.microblink.core.ScanResults;
import com.microblink.core.StringType;
import com.microblink.core.Survey;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.DateUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.SurveyResponseMapper;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.core.internal.UnQualifyPromotionsMapper;
import com.microblink.core.Product;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.core.internal.services.Promotions;
import com.microblink.internal.CouponMapper;
import com.microblink.internal.FrameUtils;
import com.microblink.internal.MerchantDetectionResultsMapper;
import com.microblink.internal.MoneyUtils;
import com.microblink.internal.OcrDiscount;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrSubproductMatcher;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.ScanRepository;
import com.microblink.internal.Sdk;
import com.microblink.internal.StringTypeDateTimeTransformer;
import com.microblink.internal.TimeStampComparator;
import com.microblink.internal.Validate;
import com.microblink.internal.country.Country;
import com.microblink.internal.merchant.DetectedMerchantHandler;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantResult;
import com.microblink.internal.merchant.MerchantSummaryMapper;
import com.microblink.internal.merchant.compat.MerchantManagerCompat;
import com.microblink.internal.merchant.dto.Merchant;
import com.microblink.internal.merchant.dto.Merchant.MatchTypeWinner;
import com.microblink.internal.merchant.dto.MerchantSource;
import com.microblink.internal.services.LookupStatus;
import com.microblink.internal.services.PromotionRepository;
import com.microblink.internal.services.duplicates.DuplicateSearchResponse;
import com.microblink.internal.services.duplicates.DuplicatesRepository;
import com.microblink.internal.services.google.GoogleServiceUtils;
import com.microblink.internal.services.linux.LinuxResponse;
import com.microblink.internal.services.logs.LoggingCompleteListener;
import com.microblink.internal.services.logs.LoggingRepository;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.internal.services.merchants.MerchantDetectionProcess;
import com.microblink.internal.services.merchants.MerchantsLookupProcess;
import com.microblink.internal.services.summary.SummaryModel;
import com.microblink.internal.services.summary.SummaryRepository;
import com.microblink.internal.services.summary.SummaryStats;
import com.microblink.logcat.LogEvent;
import com.microblink.logcat.LogcatManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * All fields are final and set once in the constructor, so one instance describes a single pass
 * over whatever receipt the Recognizer holds when run() starts. Blocking Tasks.await calls inside
 * run() mean it must run off the main thread.
 */
final class OcrResultsRunner implements Runnable {

    /**
     * Holds the application context, not the caller's, and is used for the Recognizer singleton,
     * the capture directories and several repositories.
     */
    @NonNull
    private final Context context;

    @NonNull
    private final Sdk sdk;

    @NonNull
    private final ScanOptions scanOptions;

    @NonNull
    private final RecognizerCallback callback;

    /**
     * Only handed to InvertedTextRepository. Unlike the other non-null fields, it is never
     * null-checked.
     */
    @NonNull
    private final LogEvent events;

    /**
     * May be null, because the shorter constructor passes null. It is stopped before the summary
     * is sent or when run() fails, and it is attached to the summary model.
     */
    private final SummaryStats summaryStats;

    /**
     * Compared only against 7 in finishing(). Any other value makes run() end with a preliminary
     * result.
     */
    private final int status;

    /**
     * Passed only to the promotion qualification request; it does not decide whether results are
     * preliminary.
     */
    private final boolean preliminary;

    /**
     * Convenience form for callers without timing stats; delegates with a null SummaryStats.
     */
    public OcrResultsRunner(@NonNull final Context context, @NonNull final ScanOptions scanOptions, final int status, final boolean preliminary, @NonNull final Sdk sdk, @NonNull final LogEvent events, @NonNull final RecognizerCallback callback) {
        this(context, scanOptions, null, status, preliminary, sdk, events, callback);
    }

    /**
     * The SDK initialization check runs before any field is set, so construction fails early if
     * the SDK is not ready. requireNonNull throws NullPointerException for a null sdk, callback,
     * context or scanOptions. The application context is kept so a runner queued on another thread
     * does not hold on to an Activity.
     */
    public OcrResultsRunner(@NonNull final Context context, @NonNull final ScanOptions scanOptions, final SummaryStats summaryStats, final int status, final boolean preliminary, @NonNull final Sdk sdk, @NonNull final LogEvent events, @NonNull final RecognizerCallback callback) {
        Validate.throwIfSdkNotInitialized();
        this.events = events;
        this.sdk = Objects.requireNonNull(sdk);
        this.callback = Objects.requireNonNull(callback);
        this.context = Objects.requireNonNull(context).getApplicationContext();
        this.scanOptions = Objects.requireNonNull(scanOptions);
        this.summaryStats = summaryStats;
        this.status = status;
        this.preliminary = preliminary;
    }

    /**
     * Queues up to two store lookups: one by the receipt's store number and one by its
     * concatenated address, city and state. Both share one success listener that writes into the
     * receipt, so whichever task finishes last wins for any field both return. The tasks are
     * returned without waiting; run() adds them to its task list, which it awaits for at most 10
     * seconds. The result is an empty list when there is neither a store number nor an address.
     */
    @NonNull
    private List<Task<MerchantDetection>> attemptToResolveAddressFromReceipt(@NonNull final Receipt receipt) {
        // A null detection or merchant result changes nothing. Each empty field is skipped, so a
        // partial match never blanks a value the receipt already has.
        final OnSuccessListener<MerchantDetection> onSuccessListener = (final MerchantDetection merchantDetection) -> {

            final MerchantResult result = merchantDetection != null
                ? merchantDetection.merchantResult
                : null;

            if (result != null) {
                final String address = result.address();

                if (!StringUtils.isNullOrEmpty(address)) {
                    receipt.storeAddress(TypeValueUtils.valueOf(address));
                }

                final String city = result.city;
                if (!StringUtils.isNullOrEmpty(city)) {
                    receipt.storeCity(TypeValueUtils.valueOf(city));
                }

                final String state = result.state;
                if (!StringUtils.isNullOrEmpty(state)) {
                    receipt.storeState(TypeValueUtils.valueOf(state));
                }

                final String country = result.country;
                if (!StringUtils.isNullOrEmpty(country)) {
                    receipt.storeCountry(TypeValueUtils.valueOf(country));
                }
            }

        };
        // Read before the address is built, so both requests use the receipt as it stood when this
        // method was called.
        final String storeNumber = TypeValueUtils.value(receipt.storeNumber());

        final MerchantDetectionProcess process = new MerchantsLookupProcess(sdk);
        final List<Task<MerchantDetection>> tasks = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(storeNumber)) {
            tasks.add(process.enqueue(new StoreLookupRequest().storeNumber(storeNumber)).addOnSuccessListener(onSuccessListener));
        }

        final String fullAddress = GoogleServiceUtils.concatAddress(
            TypeValueUtils.value(receipt.storeAddress()),
            TypeValueUtils.value(receipt.storeCity()),
            TypeValueUtils.value(receipt.storeState())
        );

        // No address request is queued when the concatenation is null or empty, for example when
        // OCR found no address, city or state.
        if (!StringUtils.isNullOrEmpty(fullAddress)) {
            tasks.add(process.enqueue(new StoreLookupRequest().address(fullAddress)).addOnSuccessListener(onSuccessListener));
        }
        return tasks;
    }

    /**
     * Blocks for up to 5 seconds. A timeout, interruption or failure is only logged, and the
     * returned merchant is discarded, so any effect must come through the merchant manager. The
     * method does nothing when the Recognizer has no merchant manager.
     */
    private void callLongTailMerchantLookup(@NonNull final Receipt receipt) {
        final MerchantManagerCompat managerCompat = Recognizer.getInstance(context).merchantManager();

        if (managerCompat != null) {
            Task<Merchant.LongTailMerchant> task = managerCompat.findMerchantByLongTailLookupCompat(
                TypeValueUtils.value(receipt.merchantMatchGuess()),
                TypeValueUtils.value(receipt.storeAddress()),
                TypeValueUtils.value(receipt.storeCity()),
                TypeValueUtils.value(receipt.storeState()),
                TypeValueUtils.value(receipt.storeZip()),
                TypeValueUtils.value(receipt.storePhone())
            );

            try {
                Tasks.await(task, 5, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
    }

    /**
     * Same waiting and error handling as the long-tail lookup, but it passes the whole receipt and
     * the context instead of the individual store fields.
     */
    private void callRawTextMerchantLookup(@NonNull final Receipt receipt) {
        final MerchantManagerCompat managerCompat = Recognizer.getInstance(context).merchantManager();

        if (managerCompat != null) {
            Task<Merchant.RawTextBasedLookup> task = managerCompat.findMerchantByRawTextLookupCompat(context, receipt);

            try {
                Tasks.await(task, 5, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
    }

    /**
     * Chooses a winner from the receipt and a list of the Recognizer's current merchant store. A
     * non-null winner is written into the receipt through MerchantTransformer, so every later read
     * of merchant and store fields sees it. A null winner leaves the receipt unchanged. run()
     * calls this up to three times, each time after another lookup.
     */
    private MatchTypeWinner determineWinningMerchant(@NonNull final Receipt receipt) {
        final MatchTypeWinner winner = new DetectedMerchantHandler().determineWinningMerchant(receipt, Recognizer.getInstance(context).merchantStore().asList());

        if (winner != null) {
            updateReceipt(receipt, winner);
        }
        return winner;
    }

    /**
     * Never returns null. A null task, a null result, or a task whose getResult throws (still
     * running after the shared 10-second wait, or failed) all give an empty response. Callers can
     * therefore read duplicate ids and flags without checks.
     */
    @NonNull
    private DuplicateSearchResponse duplicate(final Task<DuplicateSearchResponse> task) {

        if (task != null) {
            try {
                final DuplicateSearchResponse response = task.getResult();
                return response != null
                    ? response
                    : new DuplicateSearchResponse();
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }
        }
        return new DuplicateSearchResponse();
    }

    /**
     * Status 7 is the only value treated as finishing. It gates duplicate detection, product
     * recognition choices, the loyalty lookup and everything after the preliminary return in
     * run().
     */
    private boolean finishing() {
        return status == 7;
    }

    /**
     * True only when the winner has an address and at least one source is CSV or PHONE. For
     * example, an address whose sources are only other kinds returns false, so run() still queues
     * the receipt-based address lookups.
     */
    private boolean hasAddressFromReliableSources(@NonNull final Merchant.MatchTypeWinner matchTypeWinner) {
        final List<MerchantSource> sources = matchTypeWinner.getSourceCollection();
        return (matchTypeWinner.getAddress() != null) && (sources.contains(MerchantSource.CSV) || sources.contains(MerchantSource.PHONE));
    }

    /**
     * Fire-and-forget: the lookup task is neither awaited nor tracked, unlike the raw-text and
     * long-tail lookups. The next determineWinningMerchant call may run before it completes.
     */
    private void lookupMerchantViaCsv(final String merchantName) {
        final MerchantManagerCompat managerCompat = Recognizer.getInstance(context).merchantManager();

        if (managerCompat != null) {
            managerCompat.findMerchantByCSVLookup(merchantName);
        }
    }

    /**
     * Reads the external or internal capture directory, keeps the files that FileMapper maps for
     * this receipt id, and sorts them with TimeStampComparator. listFiles returns null when the
     * path is not a readable directory. That case, no matching files, or any exception all yield a
     * Media wrapping an empty list, so the result is never null.
     */
    @NonNull
    private Media media(@NonNull final String receiptId, final boolean externalStorage) {

        try {
            final File videoDirectory = externalStorage
                ? FrameUtils.externalCaptureDirectory(context)
                : FrameUtils.internalCaptureDirectory(context);

            final File[] files = videoDirectory.listFiles();

            if (files != null && files.length > 0) {
                final FileMapper mapper = new FileMapper(receiptId);
                final List<File> videoFiles = mapper.transform(files);

                if (!CollectionUtils.isNullOrEmpty(videoFiles)) {
                    Collections.sort(videoFiles, new TimeStampComparator());
                    return new Media(videoFiles);
                }
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return new Media(CollectionUtils.newArrayList(new File[0]));
    }

    /**
     * A fresh MerchantTransformer is bound to the receipt each time, so the winner's fields are
     * written straight into the shared receipt.
     */
    private void updateReceipt(@NonNull final Receipt receipt, @NonNull final MatchTypeWinner result) {
        final MerchantTransformer transformer = new MerchantTransformer(receipt);
        transformer.transform(result);
    }

    /**
     * Same lookup, filter and sort as media(), but over the internal remote capture directory,
     * returning a plain list. It never returns null; failures give an empty ArrayList. run() uses
     * these files for the inverted-text checks, scan storage and frame upload.
     */
    @NonNull
    public List<File> internalRemoteCapturedFiles(@NonNull final String receiptId) {

        try {
            File[] files = FrameUtils.internalRemoteCaptureDirectory(context).listFiles();

            if (files != null && files.length > 0) {
                final FileMapper mapper = new FileMapper(receiptId);
                final List<File> videoFiles = mapper.transform(files);

                if (!CollectionUtils.isNullOrEmpty(videoFiles)) {
                    Collections.sort(videoFiles, new TimeStampComparator());
                    return videoFiles;
                }
            }
        } catch (final Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return new ArrayList<>();
    }

    /**
     * The steps must run in this order. Merchant passes come before OCR transformation so banner
     * ids reach the SDK early. Network tasks are collected and awaited together before their
     * results are read. The finishing-only work happens after the preliminary return. Exceptions
     * escaping the body are logged and reported as a wrapped exception.
     */
    @Override
    public void run() {

        try {

            // Thread.interrupted also clears the interrupt flag, so an interrupt raised before any
            // work is reported once and the thread is not left flagged.
            if (Thread.interrupted()) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer thread has been interrupted!"));
                return;
            }

            if (Recognizer.getInstance(context).initialized() == false) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer was terminated before finishing!"));
                return;
            }

            // The receipt is the Recognizer's shared instance and is mutated in place by merchant
            // transforms, OCR transforms, address listeners and inverted-text results.
            final Receipt receipt = Recognizer.getInstance(context).receipt();

            if (receipt == null) {
                callback.onRecognizerException(new RecognizerNotInitializedException("Recognizer not initialized (Receipt)!"));
                return;
            }

            int detectedBannerId = receipt.detectedBannerId();

            // Only banner ids greater than the unknown retailer's id are forwarded, so an
            // unrecognized receipt does not overwrite the SDK's banner setting.
            if (detectedBannerId > Retailer.UNKNOWN.bannerId()) {
                sdk.bannerIds(detectedBannerId);
            }
            final String receiptId = receipt.blinkReceiptId();
            final List<File> capturedFiles = internalRemoteCapturedFiles(receiptId);

            // The ISO country from scan options decides whether the US-only raw-text and long-tail
            // merchant lookups run. It is also sent with the inverted-text and recognition
            // requests.
            final String country = Country.iso(scanOptions.countryCode());

            if (Country.UNITED_STATES.isoCode().equalsIgnoreCase(country)) {
                callRawTextMerchantLookup(receipt);
            }

            // First pass, before OCR results are applied. Its banner id is the one kept in
            // merchantBannerId for the rest of run().
            MatchTypeWinner winner = determineWinningMerchant(receipt);

            // merchantBannerId is never reassigned after this. For example, if the receipt
            // reported no known banner but this winner carries a known one, detectedBannerId
            // switches to the winner's, while later passes do not change either variable.
            int merchantBannerId = winner != null
                ? winner.getBannerId()
                : Retailer.UNKNOWN.bannerId();

            if (merchantBannerId > Retailer.UNKNOWN.bannerId()) {

                if (merchantBannerId != detectedBannerId) {
                    detectedBannerId = merchantBannerId;
                }
                sdk.bannerIds(merchantBannerId);
            }
            // With on-device OCR the SDK ends the scanning session and returns its results, which
            // can be null. Otherwise an empty OcrResult is transformed with the second argument
            // false, so the null check can fail only on the on-device path.
            final boolean onDeviceOcr = BlinkReceiptSdk.onDeviceOcr();
            final OcrResult ocrResults = onDeviceOcr
                ? sdk.scanningSessionEnded()
                : new OcrResult();

            if (ocrResults == null) {
                LogcatManager.event().debug(() -> "Ocr Results Runner: Ocr Results Null");
                callback.onRecognizerException(new Exception("No results found!"));
                return;
            }

            if (onDeviceOcr) {
                new OcrResultsTransformer(receipt).transform(ocrResults);
            } else {
                new OcrResultsTransformer(receipt, false).transform(ocrResults);
            }
            // The CSV lookup is not awaited. The second pass reads the merchant store right after
            // it is started.
            final String merchantMatchName = ocrResults.merchantMatchName;

            if (!StringUtils.isNullOrEmpty(merchantMatchName)) {
                lookupMerchantViaCsv(merchantMatchName);
            }
            winner = determineWinningMerchant(receipt);

            // The long-tail lookup runs only for the US when the second pass found nothing. The
            // third pass runs in every country, so winner can still be null after it.
            if (winner == null) {

                if (Country.UNITED_STATES.isoCode().equalsIgnoreCase(country)) {

                    LogcatManager.event().debug(() -> "run long tail merchant lookup");
                    callLongTailMerchantLookup(receipt);
                }
                winner = determineWinningMerchant(receipt);
            }
            // merchantName, storeState and storeZip are read here, before the queued address
            // lookups can update the receipt. The promotion request and the results builder use
            // these values, while store address and city are read again from the receipt later.
            final ProductDetector detector = Recognizer.getInstance(context).detector();
            final StringType merchantName = receipt.merchantName();
            // Collects the address lookups, the duplicate request and the promotion request so
            // that one bounded wait covers them all.
            final List<Task<?>> tasks = CollectionUtils.newArrayList(new Task<?>[0]);
            // Duplicate detection runs only when it is enabled in the scan options and the status
            // is finishing.
            final boolean detectDuplicate = scanOptions.detectDuplicates() && finishing();
            final boolean validatePromotion = scanOptions.validatePromotions();
            // Media is resolved before any upload starts, so it lists the capture files present at
            // this point.
            final Media media = media(receiptId, scanOptions.externalStorage());
            final StringType storeState = receipt.storeState();
            final StringType storeZip = receipt.storeZip();

            // Failures while queuing address lookups or reading inverted text are logged here, and
            // run() continues with whatever the receipt already holds.
            try {

                if ((winner == null) || !hasAddressFromReliableSources(winner)) {
                    tasks.addAll(attemptToResolveAddressFromReceipt(receipt));
                }

                if (!CollectionUtils.isNullOrEmpty(capturedFiles)) {
                    LogcatManager.event().debug(() -> "Ocr Results Runner: Send Captured Files");
                    final InvertedTextRepository repository = new InvertedTextRepository(context, sdk, events);

                    final FloatType total = receipt.total();
                    final FloatType subtotal = receipt.subTotal();
                    final DateTime dateTime = receipt.purchaseDateTime();
                    final boolean isCostco = detectedBannerId == Retailer.COSTCO.bannerId();
                    final boolean isMakro = detectedBannerId == Retailer.MAKRO.bannerId();
                    // The date and total re-read applies only when the repository reports missing
                    // or suspect date, total or subtotal values and the banner is one of the two
                    // retailers checked just above. The basket re-read depends only on the banner
                    // and the receipt's subtotal-match flag.
                    boolean scanNeedsInverted = repository.checkIfNeedsInverted(dateTime, total, subtotal) && (isCostco || isMakro);
                    boolean scanNeedsInvertedBasket = repository.checkIfBasketScan(detectedBannerId, receipt.doesSubtotalMatch());

                    if (scanNeedsInverted || scanNeedsInvertedBasket) {
                        final Executor executorService = ExecutorSupplier.getInstance().io();
                        InvertedText invertedText = null;

                        try {

                            // Online, the frames go to the Linux service with a 5-second wait.
                            // Offline, the OCR-based check is used. Any Throwable from either
                            // branch falls back to the OCR check. If that fallback also fails, its
                            // exception reaches the surrounding catch and nothing is applied.
                            if (!BlinkReceiptSdk.sdk().networkOffline()) {
                                final InvertedTextLinuxTransformer linuxTransformer = new InvertedTextLinuxTransformer();
                                final Task<Map<Integer, LinuxResponse>> linuxTask = repository.checkLinuxForMissingDateTotal(executorService, capturedFiles, country, receiptId, detectedBannerId);
                                final Map<Integer, LinuxResponse> linuxResponseMap = Tasks.await(linuxTask, 5, TimeUnit.SECONDS);
                                invertedText = linuxTransformer.transform(linuxResponseMap);
                            } else {
                                final InvertedTextOcrTransformer invertedTextTransformer = new InvertedTextOcrTransformer();
                                final Task<?> task = repository.checkOcrForMissingDateTotal(executorService, capturedFiles, country, receiptId, detectedBannerId, Retailer.COSTCO.id(), BlinkReceiptSdk.ocrCorrections());
                                final Map invertedTextMap = (Map) Tasks.await(task, 5, TimeUnit.SECONDS);
                                invertedText = invertedTextTransformer.transform(invertedTextMap);
                            }

                        } catch (final Throwable t) {
                            LogcatManager.event().exception(() -> t);
                            final InvertedTextOcrTransformer invertedTextTransformer = new InvertedTextOcrTransformer();
                            final Task<?> task = repository.checkOcrForMissingDateTotal(executorService, capturedFiles, country, receiptId, detectedBannerId, Retailer.COSTCO.id(), BlinkReceiptSdk.ocrCorrections());
                            final Map invertedTextMap = (Map) Tasks.await(task, 5, TimeUnit.SECONDS);
                            invertedText = invertedTextTransformer.transform(invertedTextMap);
                        }

                        if (invertedText != null) {

                            if (scanNeedsInverted) {
                                // When the date and total check is needed, the date is always
                                // replaced from the inverted text. The total is replaced only when
                                // the total read earlier was zero according to MoneyUtils.nonZero,
                                // so a non-zero OCR total is kept.
                                receipt.purchaseDateTime(new StringTypeDateTimeTransformer().transform(invertedText.dateTime()));

                                if (!MoneyUtils.nonZero(total)) {
                                    receipt.total(invertedText.total());
                                }
                            }

                            // Products and discounts are each replaced only when the inverted text
                            // returned a non-empty list. An empty list keeps the OCR basket rather
                            // than clearing it.
                            if (scanNeedsInvertedBasket) {
                                final List<OcrProduct> products = invertedText.products();

                                if (!CollectionUtils.isNullOrEmpty(products)) {
                                    receipt.clearOcrProducts();
                                    receipt.addOcrProducts(products);
                                }
                                final List<OcrDiscount> discounts = invertedText.coupons();

                                if (!CollectionUtils.isNullOrEmpty(discounts)) {
                                    receipt.clearDiscounts();
                                    receipt.discounts(discounts);
                                }
                            }
                        }
                    }
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            // Read again after the inverted-text step so the promotions request, the confidence
            // and the results use any replaced date or total.
            final FloatType total = receipt.total();
            final FloatType subTotal = receipt.subTotal();
            final DateTime dateTime = receipt.purchaseDateTime();
            final StringType dateType = dateTime != null ? dateTime.date() : null;
            final StringType timeType = dateTime != null ? dateTime.time() : null;
            boolean recognized = false;
            List<OcrProduct> recognizedProducts = new ArrayList<>();

            // Chooses which products to send for recognition. If finishing and the merchant banner
            // differs from the detector's, all OCR products are sent. If finishing with the same
            // banner, only products with UNKNOWN lookup status are sent, and only when a product
            // intelligence key is set and the country is the US. A newly detected quick-service
            // merchant sends all products.
            if (receipt.hasProducts()) {

                if (finishing() && (merchantBannerId != detector.bannerId())) {
                    recognizedProducts = receipt.ocrProducts();
                    recognized = true;
                } else if (finishing()) {
                    recognizedProducts = detector.filterOcrProductsByStatus(receipt.ocrProducts(), LookupStatus.UNKNOWN);

                    if (!CollectionUtils.isNullOrEmpty(recognizedProducts)) {

                        if (!StringUtils.isNullOrEmpty(BlinkReceiptSdk.productIntelligenceKey())) {

                            if (Country.UNITED_STATES.countryCode().equalsIgnoreCase(country)) {
                                recognized = true;
                            }
                        }
                    }
                }

                if (ocrResults.detectedQSR() && !detector.previouslyDetectedQSRMerchant()) {
                    recognizedProducts = receipt.ocrProducts();
                    recognized = true;
                }

                // On device, the detector's found products are compared with the OCR products. For
                // example, 3 found against 4 OCR products forces recognition. With equal counts,
                // pairs are compared by index and the first mismatch forces it.
                if (onDeviceOcr) {
                    final List<ProductSummary> foundProducts = detector.foundProducts();
                    OcrProduct[] ocrProducts = ocrResults.products;

                    if (ocrProducts == null) {
                        ocrProducts = new OcrProduct[0];
                    }

                    if (foundProducts.size() != ocrProducts.length) {
                        recognized = true;
                    } else if (!CollectionUtils.isNullOrEmpty(foundProducts)) {
                        final OcrSubproductMatcher subproductMatcher = new OcrSubproductMatcher();

                        for (int i = 0; i < ocrProducts.length; i++) {
                            final ProductSummary summary = foundProducts.get(i);
                            final OcrProduct foundProduct = summary != null ? summary.ocrProduct() : null;
                            final OcrProduct ocrProduct = ocrProducts[i];

                            // A pair where either side is null is skipped, not treated as a
                            // mismatch.
                            if (foundProduct != null && ocrProduct != null) {
                                final boolean match = subproductMatcher.productsMatch(foundProduct, ocrProduct);

                                // The first mismatched pair is enough to recognize, so the loop
                                // stops there.
                                if (!match) {
                                    recognized = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // All recognition tasks are awaited together for up to 15 seconds. On a timeout or
            // failure, the detector's lookup responses so far are sent to the logging repository,
            // and any error while doing so is only logged.
            if (recognized) {

                try {
                    final List<Task<ProductSummaryDigest>> tasksList = detector.recognize(recognizedProducts, detectedBannerId, TypeValueUtils.value(receipt.storePhone()), country, ocrResults.detectedQSR(), true);

                    if (tasksList != null) {
                        Tasks.await(Tasks.whenAllComplete(tasksList), 15, TimeUnit.SECONDS);
                    }
                } catch (final Exception e) {
                    LogcatManager.event().exception(() -> e);

                    try {
                        final List<ProductIntelLookupResults> lookupResults = detector.lookupResponses();

                        if (!CollectionUtils.isNullOrEmpty(lookupResults)) {
                            new LoggingRepository().intelligence(ExecutorSupplier.getInstance().io(), receiptId, lookupResults).addOnCompleteListener(new LoggingCompleteListener());
                        }
                    } catch (final Throwable t) {
                        LogcatManager.event().exception(() -> t);
                    }
                }
            }
            // Mapped after recognition so the detector's lookups are reflected. This one list
            // feeds the duplicate request, the promotions request, coupon mapping and the results.
            final List<Product> products = new ProductsMapper(context, scanOptions).transform(receipt.ocrProducts());
            Task<DuplicateSearchResponse> duplicateTask = null;

            if (detectDuplicate) {

                try {
                    // With no winning merchant, the duplicate request is sent with a confidence of
                    // 0.
                    final float merchantConfidence = winner != null ? winner.getConfidence() : 0;
                    duplicateTask = new DuplicatesRepository().duplicate(ExecutorSupplier.getInstance().io(), receipt, products, merchantConfidence, ocrResults.fraudInfo,
                        new MerchantDetectionResultsMapper(Recognizer.getInstance(context).merchantStore(), detectedBannerId).transform(receipt));
                    tasks.add(duplicateTask);
                } catch (final Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }
            Task<Promotions> promotionsTask = null;

            if (validatePromotion) {

                try {
                    final PromotionRepository repository = new PromotionRepository();
                    final List<Activation> activations = ActivationManager.getInstance(context).activations();
                    // The success listener only fetches and logs debug text. The promotions
                    // themselves are read later with getResult after the shared wait, so a slow
                    // request simply leaves promotions null.
                    promotionsTask = repository.qualified(ExecutorSupplier.getInstance().io(), receiptId, dateTime, merchantName, detectedBannerId, storeState, storeZip, total, subTotal, products, scanOptions.promotionSlugs(), activations, preliminary)
                        .addOnSuccessListener((final Promotions promotions) -> {

                            try {

                                if (promotions != null) {
                                    repository.debug(ExecutorSupplier.getInstance().io(), promotions)
                                        .addOnSuccessListener(debugMessage -> {
                                            try {

                                                if (debugMessage != null) {
                                                    LogcatManager.event().debug(() -> debugMessage);
                                                }
                                            } catch (final Exception e) {
                                                LogcatManager.event().exception(() -> e);
                                            }
                                        }).addOnFailureListener((final Exception e) -> LogcatManager.event().exception(() -> e));
                                }
                            } catch (final Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        });
                    tasks.add(promotionsTask);
                } catch (final Exception e) {
                    LogcatManager.event().exception(() -> e);
                }
            }

            // One 10-second wait covers the address, duplicate and promotion tasks. A timeout is
            // only logged, and any task still running is treated as having no result.
            try {

                if (!CollectionUtils.isNullOrEmpty(tasks)) {
                    Tasks.await(Tasks.whenAllComplete(tasks), 10, TimeUnit.SECONDS);
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            final DuplicateSearchResponse duplicateResponse = duplicate(duplicateTask);

            Promotions promotions = null;

            try {

                if (promotionsTask != null) {
                    // getResult throws while the task is incomplete or failed. That is logged, and
                    // promotions stays null.
                    promotions = promotionsTask.getResult();
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }
            final List<String> duplicateIds = duplicateResponse.duplicateBlinkReceiptIds();
            // Without promotions, the qualified, unqualified and survey lists stay null rather
            // than empty.
            final List<Promotion> qualifiedPromotions = promotions != null ? new QualifyPromotionMapper().transform(promotions.qualified()) : null;
            final List<Promotion> unQualifiedPromotions = promotions != null ? new UnQualifyPromotionsMapper().transform(promotions.unqualified()) : null;
            final List<Survey> surveys = promotions != null ? new SurveyResponseMapper().map(promotions.surveys()) : null;
            final int pendingLookupCount = detector != null ? detector.pendingRequests() : 0;
            float ocrConfidence;

            // Average per-character confidence on device. For example, a confidence total of 450
            // over 500 characters gives 0.9. Zero characters gives 0 instead of a division.
            if (onDeviceOcr) {
                final int totalCharacters = receipt.charactersTotal();

                try {
                    final float confidenceTotal = receipt.confidenceTotal();

                    // avoid a divide by 0 errors
                    ocrConfidence = totalCharacters != 0
                        ? confidenceTotal / totalCharacters
                        : 0;
                } catch (final Exception e) {
                    LogcatManager.event().exception(() -> e);
                    ocrConfidence = 0;
                }
            } else {
                ocrConfidence = receipt.ocrConfidence();
            }
            // Only an on-device finishing scan asks the SDK for loyalty by banner id; otherwise
            // the receipt's own flag is used.
            boolean loyaltyProgram = onDeviceOcr && finishing() ? sdk.loyaltyForBannerId(detectedBannerId) : receipt.loyaltyProgram();

            final boolean fraudulent = duplicateResponse.fraudulent();
            // The builder replaces a NaN confidence with 0. subtotalMatches is true only for the
            // text YES in any case. A merchant match guess is included only when there is no
            // merchant name. The barcodes are copied into a new list before being added.
            final ScanResults results = ScanResults.newBuilder()
                .retailerId(Retailer.fromBannerId(detectedBannerId))
                .loyaltyForBanner(loyaltyProgram)
                .products(products)
                .barcodes(new ArrayList<>(receipt.barcodes()))
                .instacartShopper(receipt.instacartShopper())
                .ocrConfidence(!Float.isNaN(ocrConfidence) ? ocrConfidence : 0)
                .receiptDateTime(DateUtils.datePlusTime(TypeValueUtils.value(dateType), TypeValueUtils.value(timeType)))
                .coupons(new CouponMapper(products).transform(receipt.discounts()))
                .total(total)
                .tip(receipt.tip())
                .longTransactionId(receipt.longTransactionId())
                .subTotal(receipt.subTotal())
                .taxes(receipt.taxes())
                .purchaseType(receipt.purchaseType())
                .combinedRawText(receipt.combinedRaw())
                .productsPendingLookup(pendingLookupCount)
                .receiptDate(dateType)
                .receiptTime(timeType)
                .last4Digits(receipt.last4Digits())
                .subtotalMatches("YES".equalsIgnoreCase(TypeValueUtils.value(receipt.subtotalMatches())))
                .storeNumber(receipt.storeNumber())
                .merchantName(merchantName)
                .merchantMatchGuess((merchantName == null || !merchantName.has()) ? receipt.merchantMatchGuess() : null)
                .storeAddress(receipt.storeAddress())
                .storeCity(receipt.storeCity())
                .storeState(storeState)
                .storeZip(storeZip)
                .storeCountry(receipt.storeCountry())
                .storePhone(receipt.storePhone())
                .channel(receipt.channel())
                .cashierId(receipt.cashierId())
                .transactionId(receipt.transactionId())
                .registerId(receipt.registerId())
                .paymentMethods(receipt.paymentMethods())
                .blinkReceiptId(receiptId)
                .taxId(receipt.taxId())
                .mallName(receipt.mallName())
                .merchantSource(receipt.merchantSource())
                .qualifiedPromotions(qualifiedPromotions)
                .unQualifiedPromotions(unQualifiedPromotions)
                .foundTopEdge(receipt.foundTopEdge())
                .foundBottomEdge(receipt.foundBottomEdge())
                .duplicateBlinkReceiptIds(duplicateIds)
                .duplicate(duplicateResponse.duplicate())
                .fraudulent(fraudulent)
                .paymentTerminalId(receipt.paymentTerminalId())
                .paymentTransactionId(receipt.paymentTransactionId())
                .qualifiedSurveys(surveys)
                .rawBasket(receipt.rawBasket())
                .rawTripHeader(receipt.rawTripHeader())
                .rawTripFooter(receipt.rawTripFooter())
                .cashback(receipt.cashback())
                .memberNumber(receipt.memberNumber())
                .build();
            final boolean finishingScan = finishing();

            // A preliminary result skips storage, the summary, frame upload and lookup logging, so
            // those happen once, on the finishing pass.
            if (!finishingScan) {
                LogcatManager.event().debug(() -> "Ocr Results Runner: Preliminary Results");
                callback.onRecognizerResultsChanged(new PreliminaryResult(results, media));
                return;
            }

            try {
                // The scan is stored only when a positive retention period is configured. The
                // store task is not awaited, and only its success is logged.
                final Integer daysToStore = BlinkReceiptSdk.daysToStoreScan(BlinkReceiptCoreSdk.applicationContext());

                if (daysToStore != null && daysToStore > 0) {
                    final ScanRepository repository = new ScanRepository(context);
                    repository.store(results, capturedFiles).addOnSuccessListener((final File file) -> {

                        if (file != null) {

                            try {
                                LogcatManager.event().debug(() -> "Scan stored " + file);
                            } catch (final Exception e) {
                                LogcatManager.event().exception(() -> e);
                            }
                        }
                    });
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            try {

                // Stats are stopped before the model is built so the summary carries final
                // timings.
                if (summaryStats != null) {
                    summaryStats.stop();
                }
                final SummaryRepository repository = new SummaryRepository();
                // pvpCallSucceeded is null when promotion validation is off; otherwise it reports
                // whether promotions were obtained.
                final SummaryModel model = new SummaryModel(context, scanOptions, results)
                    .bannerId(detectedBannerId)
                    .fraudulent(fraudulent)
                    .pvpCallSucceeded(validatePromotion
                        ? promotions != null
                        : null)
                    .productsPendingLookup(pendingLookupCount)
                    .merchantDetectionResults(new MerchantSummaryMapper().transform(new MerchantDetectionResultsMapper(Recognizer.getInstance(context).merchantStore(), detectedBannerId).transform(receipt)))
                    .ocrProducts(receipt.ocrProducts())
                    .merchant(winner)
                    .duplicates(duplicateIds)
                    .qualifiedPromotions(qualifiedPromotions)
                    .stats(summaryStats);
                repository.summary(model, message -> LogcatManager.event().debug(() -> "Summary: " + receiptId));
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            try {
                final FrameUploadRepository repository = new FrameUploadRepository(context);
                // Uploads are not awaited. Once all tasks complete, each status message is logged.
                // A failed upload's getResult throws inside the loop, which logs the error and
                // skips the remaining statuses.
                final List<Task<FrameUploadStatus>> tasksList = repository.upload(capturedFiles);

                if (!CollectionUtils.isNullOrEmpty(tasksList)) {
                    final OnSuccessListener<List<Task<?>>> successListener = (final List<Task<?>> tasks2) -> {

                        try {

                            if (!CollectionUtils.isNullOrEmpty(tasks2)) {

                                for (final Task<?> task : tasks2) {
                                    final FrameUploadStatus status = (FrameUploadStatus) task.getResult();

                                    if (status != null) {
                                        LogcatManager.event().debug(() -> status.message());
                                    }
                                }
                            }
                        } catch (final Exception e) {
                            LogcatManager.event().exception(() -> e);
                        }
                    };
                    final OnFailureListener failureListener = (final Exception e) -> {

                        try {
                            LogcatManager.event().exception(() -> e);
                        } catch (final Exception _e) {

                        }
                    };
                    Tasks.whenAllComplete(tasksList).addOnSuccessListener(successListener).addOnFailureListener(failureListener);
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            try {
                // The detector's lookup responses are sent to the logging repository without
                // waiting for the result.
                final List<ProductIntelLookupResults> lookupResults = detector.lookupResponses();

                if (!CollectionUtils.isNullOrEmpty(lookupResults)) {
                    new LoggingRepository().intelligence(ExecutorSupplier.getInstance().io(), receiptId, lookupResults).addOnCompleteListener(new LoggingCompleteListener());
                }
            } catch (final Exception e) {
                LogcatManager.event().exception(() -> e);
            }

            LogcatManager.event().debug(() -> "Ocr Results Runner: Scan Finished");
            // Called after the storage, summary, upload and logging work has been started, some of
            // which may still be running in the background.
            callback.onRecognizerDone(results, media);

        } catch (final Exception e) {
            // Any exception from the main body stops the stats if present and is reported wrapped
            // in a new Exception. A callback that throws inside the body is reported again through
            // this path.
            LogcatManager.event().exception(() -> e);

            try {

                if (summaryStats != null) {
                    summaryStats.stop();
                }
            } catch (final Exception _e) {
                LogcatManager.event().exception(() -> e);
            }
            LogcatManager.event().debug(() -> "Ocr Results Runner: Recognizer Exception thrown");
            callback.onRecognizerException(new Exception(e));
        }
    }

}
