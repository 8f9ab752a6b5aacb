/*
 * Runs one nearby search per StoreLookupRequest and folds the results into a single
 * MerchantDetection through the injected mapper. The callback form submits one
 * GoogleNearbySearchCallable per lookup to a three-thread pool, waits for all of them and then
 * shuts the pool down. The blocking form calls GoogleNearbyServiceImpl for each lookup in turn on
 * the calling thread. Both forms keep results in the order of the lookups.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.services.lookup.StoreLookupRequest;
import com.microblink.logcat.LogcatManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GoogleNearbySearchRepository implements Cancelable {
    @SuppressWarnings("unused")
    private static final String TAG = "GoogleNearbySearchRepository";
    /**
     * Shut down after the first successful enqueue or by cancel; a later enqueue then fails to
     * submit and reports what the mapper makes of a result with no list set.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Callables are added on every enqueue and nothing here removes them, so a second call would
     * also resubmit the first call's lookups.
     */
    private List<Callable<NearbySearchResults>> callableService = new ArrayList<>();
    private MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper;

    public GoogleNearbySearchRepository(
            @NonNull MerchantDetectionMapper<GoogleAreaSearchLookupResult> mapper) {
        this.mapper = mapper;
    }

    @Override
    public void cancel() {
        executorService.shutdownNow();
    }

    public void enqueue(@NonNull OnNullableCompleteListener<MerchantDetection> listener, @NonNull StoreLookupRequest... lookups) {
        // An empty argument list completes at once with null, without calling the mapper.
        if (lookups.length <= 0) {
            listener.onComplete(null);
            return;
        }

        GoogleAreaSearchLookupResult result = new GoogleAreaSearchLookupResult();
        for (StoreLookupRequest lookup : lookups) {
            callableService.add(new GoogleNearbySearchCallable(lookup));
        }

        try {
            // invokeAll blocks until every callable finishes, so the listener runs on the caller's
            // thread, not a pool thread.
            List<Future<NearbySearchResults>> futures = executorService.invokeAll(callableService);
            executorService.shutdown();

            List<NearbySearchResults> resultList = new ArrayList<>();
            for (Future<NearbySearchResults> future : futures) {
                // A failed callable makes get throw, and the catch then maps a result whose list
                // was never assigned, since nearbySearchResults is set only after every future
                // succeeds.
                NearbySearchResults nearby = future.get();
                resultList.add(nearby);
            }

            result.nearbySearchResults(resultList);
            listener.onComplete(mapper.transform(result));
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            listener.onComplete(mapper.transform(result));
        }
    }

    public MerchantDetection execute(StoreLookupRequest... lookups) {
        List<NearbySearchResults> resultList = new ArrayList<>();
        // A fresh service per call, so cancel on this repository, which only shuts the pool, does
        // not stop these requests.
        GoogleNearbyServiceImpl service = new GoogleNearbyServiceImpl();

        for (StoreLookupRequest lookup : lookups) {
            NearbySearchResults result = service.execute(lookup);
            resultList.add(result);
        }

        GoogleAreaSearchLookupResult result = new GoogleAreaSearchLookupResult();
        result.nearbySearchResults(resultList);
        return mapper.transform(result);
    }
}
