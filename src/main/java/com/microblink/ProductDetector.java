/*
 * Sends OCR products to a ProductLookup in batches, records each product it sends in a
 * ProductResultCoordinator so that later calls skip it, and stores the returned summaries against
 * their products. A counter of in-flight lookups drives listener notifications: each started
 * lookup reports running, and the completion that brings the counter to zero reports completed.
 * The detector also tracks the current banner id and whether a QSR merchant has been seen. A
 * banner change, or the first QSR detection, clears the tracked products on the next successful
 * response, so those products are looked up again. Responses and error counts are kept for callers
 * to read.
 */
package com.microblink;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;
import com.microblink.core.Retailer;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.services.ProductIntelLookupResults;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.ProductSummary;
import com.microblink.internal.ProductSummaryDigest;
import com.microblink.internal.services.LookupStatus;
import com.microblink.logcat.LogcatManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductDetector implements Cancelable {

    /**
     * Banner id used when the merchant banner is unknown and a QSR merchant was detected; it is
     * also passed to the lookup and can trigger the banner-change clear.
     */
    private static final int QSR_MERCHANT_BANNER_ID = 9999;

    @IntDef({
            LOOKUP_RUNNING,
            LOOKUP_COMPLETED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface DetectorState {
    }

    /**
     * Observer for tracking observations about product detection.
     * It gets notified with {@link ProductDetector.DetectorState}
     */
    public interface Listener {

        /**
         * State of detection
         *
         * @param state - detection running or completed
         */
        void onStateChange(@ProductDetector.DetectorState int state);
    }

    @VisibleForTesting
    static final int LOOKUP_RUNNING = 0;
    @VisibleForTesting
    static final int LOOKUP_COMPLETED = 1;

    //Keep track of product recognition result in a thread safe manner
    private final ProductResultCoordinator<OcrProduct> coordinator = new ProductResultCoordinator<>();

    //keeps track of current lookup calls. Gets decremented when a lookup finished, and incremented
    //just before a lookup is started
    private final AtomicInteger calls = new AtomicInteger();

    //tracks errors as they happen
    private final AtomicInteger throwables = new AtomicInteger();

    /**
     * Starts at the unknown retailer's banner id and is replaced on every recognize call, before
     * any lookup is made.
     */
    private final AtomicInteger bannerId = new AtomicInteger(Retailer.UNKNOWN.bannerId());

    /**
     * Set only by a successful response to a call that detected a QSR merchant; nothing here
     * resets it.
     */
    private final AtomicBoolean previouslyDetectedQSRMerchant = new AtomicBoolean();

    /**
     * Every lookup response is appended, with or without a throwable, until cancel clears the
     * list.
     */
    private final List<ProductIntelLookupResults> lookupResponses = Collections.synchronizedList(new ArrayList<>());

    private final List<Listener> observers = Collections.synchronizedList(new ArrayList<>());

    private final ProductLookup lookup;

    /**
     * Default number of products per lookup request.
     */
    private final static int BATCH_SIZE = 30;

    public ProductDetector(@NonNull final ProductLookup lookup) {
        this.lookup = lookup;
    }

    /**
     * Called once for every lookup that incrementAndNotify started, whether it succeeded, failed
     * or threw while being issued. Only the call that brings the count to zero announces
     * completion, so with three batches in flight the first two completions stay silent.
     */
    private void decrementAndNotify() {
        LogcatManager.event().debug(() -> "product detector: recognize Products : Exception Completed");
        if (calls.decrementAndGet() == 0) {
            LogcatManager.event().debug(() -> "product detector: lookups completed. Decrement and notify observers");
            notifyStateChange(LOOKUP_COMPLETED);
        } else {
            LogcatManager.event().debug(() -> "product detector: lookups NOT completed.");
        }
    }

    /**
     * Runs before the lookup is issued, so the counter is already positive if the task completes
     * quickly; observers hear running once for each batch, not just the first.
     */
    private void incrementAndNotify() {
        calls.incrementAndGet();
        notifyStateChange(LOOKUP_RUNNING);
    }

    private void notifyStateChange(@DetectorState final int state) {
        if (!CollectionUtils.isNullOrEmpty(observers)) {
            for (final Listener observer : observers) {
                LogcatManager.event().debug(() -> "product detector: notify observer of state change " + observer);
                observer.onStateChange(state);
            }
        }
    }

    /**
     * The new observer is told the current state right away, so one added after all lookups
     * finished still receives completed.
     */
    public void addObserver(@NonNull final Listener observer) {
        observers.add(observer);
        observer.onStateChange(calls.get() == 0 ? LOOKUP_COMPLETED : LOOKUP_RUNNING);
    }

    public int bannerId() {
        return bannerId.get();
    }

    /**
     * Drops observers and stored responses, each in its own try so that a failure in one still
     * lets the other run. Counters, banner id and tracked products are kept, and lookups already
     * in flight still complete and write into the coordinator.
     */
    @Override
    public void cancel() {
        LogcatManager.event().debug(() -> "cancel product detector");
        try {
            if (!CollectionUtils.isNullOrEmpty(observers)) {
                observers.clear();
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        try {
            if (!CollectionUtils.isNullOrEmpty(lookupResponses)) {
                lookupResponses.clear();
            }
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
    }

    /**
     * Selects products whose tracked status equals the given one; products never added report
     * UNKNOWN, so asking for UNKNOWN also returns untracked ones.
     */
    @NonNull
    public List<OcrProduct> filterOcrProductsByStatus(
            @NonNull List<OcrProduct> ocrProducts,
            @NonNull LookupStatus lookupStatus
    ) {
        final List<OcrProduct> lookups = new ArrayList<>();
        for (final OcrProduct product : ocrProducts) {
            if (coordinator.getStatusForSearch(product) == lookupStatus) {
                lookups.add(product);
            }
        }

        return lookups;
    }

    /**
     * Returns a new list from the coordinator, with one entry per tracked product whatever its
     * status.
     */
    @NonNull
    public List<ProductSummary> foundProducts() {
        return coordinator.products();
    }

    /**
     * Returns the live synchronized list rather than a copy, so it keeps growing as responses
     * arrive and is emptied by cancel.
     */
    @NonNull
    public List<ProductIntelLookupResults> lookupResponses() {
        return lookupResponses;
    }

    /**
     * @return the number of lookup responses that came back with a throwable
     */
    public int pendingRequests() {
        return throwables.get();
    }

    public boolean previouslyDetectedQSRMerchant() {
        return previouslyDetectedQSRMerchant.get();
    }

    public void unObserve(@NonNull final Listener observer) {
        observers.remove(observer);
    }

    /**
     * Uses the default batch size.
     */
    public List<Task<ProductSummaryDigest>> recognize(
            List<OcrProduct> products,
            int merchantBannerId,
            String merchantName,
            String address,
            boolean detectedQSRMerchant,
            boolean productSearchEnabled
    ) {
        return recognize(products, merchantBannerId, merchantName, address, detectedQSRMerchant, productSearchEnabled, BATCH_SIZE);
    }

    /**
     * Returns null when products is null or empty. Otherwise it returns one task per batch that
     * had at least one new product; batches whose products are all already tracked produce no
     * task, so the list can be shorter than the batch count, or empty.
     */
    public List<Task<ProductSummaryDigest>> recognize(
            List<OcrProduct> products,
            int merchantBannerId,
            String merchantName,
            String address,
            boolean detectedQSRMerchant,
            boolean productSearchEnabled,
            int chunkSize
    ) {
        // the coordinator is cleared only the first time a QSR merchant is detected

        final int lastBannerId = bannerId.get();
        // Example: an unknown merchantBannerId with detectedQSRMerchant true gives 9999, while a
        // known id such as 12 is used as is even when QSR was detected.
        final int newBannerId;

        if (merchantBannerId == Retailer.UNKNOWN.bannerId() && detectedQSRMerchant) {
            newBannerId = QSR_MERCHANT_BANNER_ID;
        } else {
            newBannerId = merchantBannerId;
        }

        // Captured once per call: true only if this call detected QSR and no earlier success has
        // set the flag, so overlapping calls can each see true.
        final boolean isPreviouslyDetectedQSRMerchant = detectedQSRMerchant &&
                !previouslyDetectedQSRMerchant.get();

        // Updated before any response arrives, so bannerId() reflects this call at once, while
        // lastBannerId keeps the previous value for the clear check.
        bannerId.set(newBannerId);

        // Set by the first successful response of this call that clears the coordinator.
        final AtomicBoolean coordinatorCleared = new AtomicBoolean();

        if (!CollectionUtils.isNullOrEmpty(products)) {
            LogcatManager.event().debug(() -> "ocr products batch size: " + products.size());
            final List<List<OcrProduct>> batches = CollectionUtils.chunked(products, chunkSize);

            LogcatManager.event().debug(() -> "product recognize batch size: " + batches.size());
            final List<Task<ProductSummaryDigest>> tasks = CollectionUtils.newArrayList();
            for (final List<OcrProduct> items : batches) {

                LogcatManager.event().debug(() -> "product recognize items batch size: " + items.size());

                // Null items are skipped. An item is added to the coordinator and to this batch's
                // request only while its status is UNKNOWN, which keeps the same product from
                // being sent twice across batches or calls.
                final List<OcrProduct> toLookup = new ArrayList<>();
                for (final OcrProduct item : items) {
                    if (item != null) {
                        if (coordinator.getStatusForSearch(item) == LookupStatus.UNKNOWN) {
                            coordinator.add(item);
                            toLookup.add(item);
                        }
                    }
                }

                final boolean hasToLookUp = !CollectionUtils.isNullOrEmpty(toLookup);

                if (hasToLookUp) {
                    LogcatManager.event().debug(() -> "product detector: recognize Products : Started");
                    // Counting starts before products(...) is called, so the catch below must undo
                    // it if that call throws.
                    incrementAndNotify();
                    try {
                        LogcatManager.event().debug(() -> "products size: " +
                                toLookup.size());

                        tasks.add(

                                lookup
                                        .products(
                                                toLookup,
                                                newBannerId,
                                                merchantName,
                                                address,
                                                productSearchEnabled,
                                                detectedQSRMerchant
                                        )
                                        .addOnSuccessListener((result -> {
                                            // A response carrying a throwable counts as an error,
                                            // but its summaries are still stored below.
                                            final ProductIntelLookupResults response = result.lookupResponse();
                                            lookupResponses.add(response);
                                            if (response.throwable() != null) {
                                                throwables.incrementAndGet();
                                            } else {
                                                // The first successful response of this call after a
                                                // banner change drops all tracked products. -1 as the
                                                // previous id never triggers this. The clear happens
                                                // before this response's summaries are stored.
                                                if (lastBannerId != -1 && lastBannerId != newBannerId
                                                        && coordinatorCleared.compareAndSet(false, true)) {
                                                    coordinator.clear();
                                                }
                                                // Example: previous banner 12 and new banner 9999 on
                                                // the first QSR call make both conditions hold, but
                                                // coordinatorCleared lets only one clear run for
                                                // this call.
                                                if (isPreviouslyDetectedQSRMerchant) {
                                                    previouslyDetectedQSRMerchant.set(true);
                                                    if (coordinatorCleared.compareAndSet(false, true)) {
                                                        coordinator.clear();
                                                    }
                                                }
                                            }

                                            // put updates only products still present in the
                                            // coordinator, so summaries for products removed by a
                                            // clear above are not stored.
                                            final List<ProductSummary> summaries = result.summaries();
                                            if (!CollectionUtils.isNullOrEmpty(summaries)) {
                                                for (final ProductSummary productSummary : summaries) {
                                                    if (productSummary != null && productSummary.ocrProduct() != null) {
                                                        coordinator.put(productSummary.ocrProduct(), productSummary);
                                                    }
                                                }
                                            }

                                            decrementAndNotify();
                                            LogcatManager.event().debug(() -> "product detector: recognize Products : Completed");
                                        }))
                                        .addOnFailureListener(exception -> {
                                            decrementAndNotify();
                                            LogcatManager.event().exception(() -> exception);
                                        })
                        );
                    } catch (Exception exception) {
                        // Reached when products(...) or listener registration throws; no task is
                        // added, and the count is decremented to balance incrementAndNotify.
                        LogcatManager.event().exception(() -> exception);
                        decrementAndNotify();
                    }
                }
            }
            return tasks;
        } else {
            return null;
        }
    }
}
