/*
 * Sends a scan summary to the receipt backend and reports the outcome as a single String to the
 * listener. It gathers the ids of the promotions the scan qualified for, pairs them with the
 * model's summary map, and enqueues an asynchronous Retrofit call from ServiceGenerator. Whatever
 * happens, the listener gets text: the response body, a placeholder for an empty body, the
 * server's error message, or an exception's toString. The one exception is a cancelled call, which
 * is dropped without any callback.
 */
package com.microblink.internal.services.summary;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.core.Promotion;
import com.microblink.core.ScanResults;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.services.ServiceGenerator;
import com.microblink.core.internal.services.ServiceUtils;
import com.microblink.internal.services.receipt.ReceiptRemoteService;
import com.microblink.logcat.LogcatManager;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SummaryServiceImpl implements SummaryService {


    @Override
    public void summary(@NonNull final SummaryModel model,
                        @NonNull final OnCompleteListener<String> listener) {
        try {
            final ScanResults results = model.results();
            final Map<String, String> summary = model.summary();
            final List<Promotion> qualified = results.qualified();
            // Stays null when no promotions qualified, so the service receives null rather than an
            // empty list.
            List<String> requestList = null;
            if (!CollectionUtils.isNullOrEmpty(qualified)) {
                requestList = CollectionUtils.newArrayList(new String[0]);
                for (Promotion p : qualified) {
                    // Ids are sent as decimal strings, e.g. promotion id 42 becomes "42".
                    requestList.add(Long.toString(p.id()));
                }
            }
            final Call<String> call =
                    ServiceGenerator
                            .getInstance()
                            .createService(ReceiptRemoteService.class)
                            .summary(summary, requestList);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull final Call<String> call,
                                      @NonNull final Throwable t) {
                    // A cancelled call returns before the listener is called, so callers that
                    // cancel never hear back.
                    if (call.isCanceled()) {
                        // cancelled by caller
                        return;
                    }
                    final String message = t.toString();
                    LogcatManager.event().exception(() -> t);
                    listener.onComplete(message);
                }

                @Override
                public void onResponse(@NonNull final Call<String> call,
                                       @NonNull final Response<String> response) {
                    try {
                        if (response.isSuccessful()) {
                            final String body = response.body();
                            // A successful response with no body still yields a non-null String,
                            // the fixed notice.
                            listener.onComplete(body == null ?
                                    "No response from server!" : body);
                        } else {
                            // For non-2xx replies the listener gets the text ServiceUtils extracts
                            // from the error body rather than a failure signal, so success and
                            // error both arrive as plain strings.
                            final String errorMessage =
                                    ServiceUtils.errorMessage(response.errorBody());
                            listener.onComplete(errorMessage);
                        }
                    } catch (Exception e) {
                        final String message = e.toString();
                        LogcatManager.event().exception(() -> e);
                        listener.onComplete(message);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures before the request is queued, e.g. a null results object from the
            // model, and also anything enqueue throws synchronously. These are reported through
            // the same listener.
            final String message = e.toString();
            LogcatManager.event().exception(() -> e);
            listener.onComplete(message);
        }

    }
}
